/*
 * Holds a recorded ball run, with track points, angles, acceleration points and angles, and coin
 * points and types, as a Java-serializable object. The constructor wraps each WYPoint in a
 * HintPoint. toFile writes the object to an external-storage path keyed by level and coin count.
 * fromFile reads a Hint back from the app's assets.
 */
package com.hz.game.forest.hint;

import com.hz.game.forest.GameManager;
import com.wiyun.engine.types.WYPoint;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class Hint implements Serializable{
	/**
	 * A fixed UID keeps files written earlier readable; a different value would make readObject
	 * throw InvalidClassException.
	 */
	private static final long serialVersionUID = -56320330884840815L;

	public ArrayList<HintPoint> ballPointTrackList=null;
	public ArrayList<Float> ballAngleTrackList=new ArrayList<Float>();
	public ArrayList<HintPoint> ballAcceleratedList=null;
	public ArrayList<HintPoint> ballCoinList=null;
	public ArrayList<String> ballCoinTypeList=new ArrayList<String>();
	public ArrayList<Float> ballAcceleratedAngleList=new ArrayList<Float>();
	
	/**
	 * The three point lists are rebuilt one element at a time as HintPoint lists. The angle and
	 * coin-type lists are stored by reference, replacing the field initialisers, so later changes
	 * by the caller show up here. A null point list throws NullPointerException at size().
	 */
	public Hint(ArrayList<WYPoint> ballPoints,ArrayList<Float> ballAngles,ArrayList<WYPoint> acceleratedPoints,ArrayList<WYPoint> coinPoints,ArrayList<String> coinTypes,ArrayList<Float> acceleratedAngles){
		ballPointTrackList = new ArrayList<HintPoint>(ballPoints.size());
		for (WYPoint p : ballPoints) {
			ballPointTrackList.add(new HintPoint(p));
		}
	
		ballAcceleratedList=new ArrayList<HintPoint>(acceleratedPoints.size());
		for (WYPoint p : acceleratedPoints) {
			ballAcceleratedList.add(new HintPoint(p));
		}	
		
		ballCoinList=new ArrayList<HintPoint>(coinPoints.size());
		for (WYPoint p : coinPoints) {
			ballCoinList.add(new HintPoint(p));
		}		
		
		ballAngleTrackList=ballAngles;
		ballCoinTypeList = coinTypes;
		ballAcceleratedAngleList = acceleratedAngles;
	}
	
	public void print(){

	}

	public String toFile() throws IOException {
		// Pads the binary coin count to four digits: 5 gives "101", then "0101", and 0 gives
		// "0000". Four or more digits are left unchanged.
		String tf=Integer.toBinaryString(GameManager.getForestLevel().getEatenCoin());
		if(tf.length()==1){
			tf="000"+tf;
		}else if (tf.length()==2){
			tf="00"+tf;
		}else if(tf.length()==3){
			tf="0"+tf;
		}
		// Example: level 3 with 5 coins gives /sdcard/forest_track/track3_0101.
		String filePath="/sdcard/forest_track/track"+GameManager.getGameLevel()+"_"+tf;
		FileOutputStream fos = new FileOutputStream(filePath);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(this);
		oos.flush();
		oos.close();
		return filePath;
	}

	/**
	 * Opens path through the activity's AssetManager, so it reads packaged assets and not the
	 * files toFile writes. The cast throws ClassCastException if the stored object is not a Hint.
	 * Close errors are swallowed so they cannot replace the result or the original exception.
	 */
	public static Hint fromFile(String path) throws Exception {
		InputStream is = null;
		ObjectInputStream oin = null;

		try {
			is = GameManager.getGameActivity().getAssets().open(path);
			oin = new ObjectInputStream(is);
			return (Hint)oin.readObject();
		} finally {
			try {
				if (oin != null)
					oin.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
	}
}
