/*
 * Builds an in-game dialog layer that promotes another app from a RecommendInfo: a background,
 * download and cancel buttons, a title and a description, all placed with LayoutConfig coordinates
 * and scale. The constructor builds every control at once and then starts an ImageLoadTask.
 * showDownloadedImage fetches the promoted image into sdcard/forest/ and adds it as a sprite. Both
 * buttons end by re-enabling parentLayer and removing this layer from the running scene, so the
 * parent gets input back when the dialog goes away.
 */
package com.hz.game.forest;

import android.content.Intent;
import android.net.Uri;

import com.melverio.api.promptclient.prompt.RecommendInfo;
import com.hz.game.forest.layout.LayoutConfig;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wwcd.util.FileDownloader;
import com.wwcd.base.log.AppLog;

import java.io.File;
import java.io.IOException;

public class PromptLayer extends ColorLayer {
	
	Layer parentLayer;
	RecommendInfo prompt;
	
	public PromptLayer(Layer parentLayer, RecommendInfo prompt){
		// Fully transparent fill (alpha 0), so only the child sprites and labels show over the
		// game.
		super(WYColor4B.make(0,0,0,0));
		this.parentLayer = parentLayer;
		this.prompt = prompt;
		buildControls();
		setKeyEnabled(true);
	}
	
	private void buildControls()
	{
		Sprite bg = (Sprite) LayoutConfig.loadSprite("prompt_dlg.png").autoRelease();
		bg.setPosition(
				LayoutConfig.dialogX, 
				LayoutConfig.dialogY);		
		addChild(bg);

		Sprite download1 = (Sprite) LayoutConfig.loadSprite("prompt_download1.png").autoRelease();
		Sprite download2 = (Sprite) LayoutConfig.loadSprite("prompt_download2.png").autoRelease();
		
		// The button is bound to this layer and to the method name string "onDownload", so
		// renaming onDownload without changing this string leaves the button without a handler.
		Button downloadButton = Button.make(
				download1, 
				download2, 
				download1, 
				null, 
				this, 
				"onDownload");
		
		downloadButton.setScale(LayoutConfig.scale);
		
		downloadButton.setPosition(
				LayoutConfig.downloadX, 
				LayoutConfig.downloadY);
		
		addChild(downloadButton);

		Sprite cancel1 = (Sprite) LayoutConfig.loadSprite("prompt_cancel1.png").autoRelease();
		Sprite cancel2 = (Sprite) LayoutConfig.loadSprite("prompt_cancel2.png").autoRelease();
		
		// Bound by name to onClose in the same way as the download button.
		Button cancelButton = Button.make(cancel1, cancel2, cancel1, null, this, "onClose");
		
		cancelButton.setScale(LayoutConfig.scale);
		
		
		cancelButton.setPosition(
				LayoutConfig.cancelX,
				LayoutConfig.cancelY);
		
		addChild(cancelButton);

		Label title = Label.make(prompt.title, 16, "DroidSans", 1, 0);
		// Anchor (0,1) pins the label's top-left corner at titleX/titleY, so the 90-degree
		// rotation below turns the text around that corner.
		title.setAnchorPercent(0, 1);
		title.setColor(WYColor3B.make(255, 255, 255));
		title.setScale(LayoutConfig.scale);
		title.setPosition(
				LayoutConfig.titleX,
				LayoutConfig.titleY);		
		title.setRotation(90);
		addChild(title);

		Label desc = Label.make(prompt.description, 12, "DroidSans", 1, LayoutConfig.descWidth);
		desc.setColor(WYColor3B.make(0x22, 0xBB, 0xE7));
		desc.setAnchorPercent(0, 1);
		desc.setScale(LayoutConfig.scale);
		desc.setPosition(
				LayoutConfig.descX,
				LayoutConfig.descY);
		desc.setRotation(90);
		addChild(desc);
		
		// Started only after every control has been added, so the dialog is complete before any
		// image work begins.
		new ImageLoadTask(this).execute((Void)null);
	}
	
	// Downloads the promoted app's image to local storage and shows it in the dialog.
	final void showDownloadedImage(){
		
 		// Case-insensitive suffix test: "Icon.PNG" is decoded as PNG, while any other ending, such
 		// as "icon.jpg" or "icon.gif", goes to the JPG decoder.
 		boolean isPng = true;
 		if(!prompt.imageName.toLowerCase().endsWith("png")){
 			isPng = false;
 		}
 		

		
		// Rejects names that resolve outside the download folder before anything is fetched or
		// written.
		if(!isInsideFolder("sdcard/forest/", prompt.imageName)) {
		    AppLog.error(getClass(), "invalid image name");
		    return;
		}
		
		// The remote name and the local file name are the same imageName. On failure only an error
		// is logged and no sprite is added.
		boolean result = FileDownloader.download(
				"http://moreapps.example/games/" + prompt.imageName, 
				"sdcard/forest/" + prompt.imageName,
				false);
		if(!result) {
		    AppLog.error(getClass(), "downloadFile failed");
		}else{
	 		Texture2D t2d = null;
	 		if(isPng){
	 			t2d = Texture2D.makeFilePNG("sdcard/forest/" + prompt.imageName);
	 		}else{
	 			t2d = Texture2D.makeFileJPG("sdcard/forest/" + prompt.imageName);
	 		}
	 		
	 		Sprite spt = (Sprite)Sprite.make(t2d).autoRelease();
	 		spt.setRotation(90);
	 		spt.setScale(LayoutConfig.scale);
	 		
	 		spt.setPosition(LayoutConfig.imageX , LayoutConfig.imageY);

	 		addChild(spt);
		}
		
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and links. With name "a.png" the target is
	 * base/a.png and passes; with "../a.png" it resolves beside the folder, fails the prefix test
	 * and returns false. Appending the separator stops a sibling such as "sdcard/forestX" from
	 * matching. Null names and I/O errors during resolution also return false.
	 */
	private static boolean isInsideFolder(String base, String name) {
		if(name == null) {
			return false;
		}
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(base, name).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch(IOException e) {
			return false;
		}
	}
	
	/**
	 * Gives input back to the parent layer before removing this dialog from the running scene.
	 */
	public void onClose() {
		parentLayer.setEnabled(true);
		Director.getInstance().getRunningScene().removeChild(this, true);
	}
	
	public void onDownload() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prompt.downloadUrl));
		// If no activity can handle the URL, startActivity throws and the error task is posted to
		// the UI thread instead. The dialog closes in both cases.
		try {
			GameManager.getGameActivity().startActivity(intent);
		} catch(Exception e) {
			GameManager.getGameActivity().runOnUiThread(new DownloadErrorTask(this));
		}
		parentLayer.setEnabled(true);
		Director.getInstance().getRunningScene().removeChild(this, true);
	}
}
