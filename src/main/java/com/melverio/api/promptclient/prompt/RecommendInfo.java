/*
 * A plain holder for one recommended game, filled by InfoLoader.
 */
package com.melverio.api.promptclient.prompt;

public class RecommendInfo {
    public String title;
    public String description;
    public String imageName;
    public String downloadUrl;
}
