/*
 * Keeps the registry of game props in one Box2D world and indexes each prop twice: by name and by
 * its sensor fixture. Game code can then look a prop up by name, and code holding a fixture can
 * reach the same object. The constructor creates the Box2D node, sets its scale and debug drawing,
 * and attaches it to the game layer. The add and remove methods keep both maps in step. updateAll
 * runs each prop's action once per call and always runs swirls last.
 */
package com.hz.game.forest.box2dworld;

import com.hz.game.forest.B2Layer;
import com.hz.game.forest.forestprops.ForestProps;
import com.hz.game.forest.forestprops.PropsType;
import com.hz.game.forest.resolution.ResolutionManager;
import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.box2d.Box2DRender;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.World;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ForestWorld {
	/**
	 * Name to prop; each name also lives on the prop itself so removal by fixture can find this
	 * key.
	 */
	private HashMap<String, ForestProps> _forestMap = new HashMap<String, ForestProps>();
	/**
	 * Sensor fixture to prop, used when a fixture rather than a name identifies the prop.
	 */
	private HashMap<Fixture, ForestProps> _sensorFixtures = new HashMap<Fixture, ForestProps>();
	public Box2D mBox2D = Box2D.make();
	public Box2DRender b2Render;
	public World mWorld; 
	public B2Layer gameLayer;
	
	public ForestWorld(B2Layer gameLay,boolean isDebug) {
		// 24 pixels per meter, scaled by the screen resolution
		this.mBox2D.setMeterPixels(24f*ResolutionManager.MIN_SCALE);
		this.mBox2D.setDebugDraw(isDebug);
		b2Render = Box2DRender.make();
		this.mBox2D.setBox2DRender(b2Render);
		mWorld = mBox2D.getWorld();
		this.gameLayer = gameLay; 
		this.gameLayer.addChild(mBox2D);
	}

	/**
	 * The name is written onto the prop first so removeProps(Fixture) can recover it later; both
	 * maps get an entry.
	 */
	public ForestProps addProps(String name,ForestProps fp) {
		fp.setPropsName(name);
		this._forestMap.put(name,fp);
		this._sensorFixtures.put(fp.getSensorFixture(), fp);
		return fp;
	}
	
	public boolean existProps(String name){
		return _forestMap.containsKey(name);
	}
	
	public ForestProps getProps(String name){
		return _forestMap.get(name);
	}
	
	public boolean existProps(Fixture fx){
		return _sensorFixtures.containsKey(fx);
	}
	
	public ForestProps getProps(Fixture fx){
		return _sensorFixtures.get(fx);
	}
	
	/**
	 * The name must be registered: for an unknown name fp is null and the next line throws
	 * NullPointerException.
	 */
	public void removeProps(String name){
		ForestProps fp = _forestMap.get(name);
		// The fixture is read before destroyBody because it is the key still needed to drop the
		// second map entry.
		Fixture fx = fp.getSensorFixture();
		fp.destroyBody();
		_sensorFixtures.remove(fx);
		_forestMap.remove(name);
	}
	
	public void removeProps(Fixture fx){
		ForestProps fp = _sensorFixtures.get(fx);
		String name = fp.getPropsName();
		fp.destroyBody();
		_sensorFixtures.remove(fx);
		_forestMap.remove(name);
	}
	
	/**
	 * Every body is destroyed before both maps are cleared, so no prop stays alive without an
	 * index.
	 */
	public void removeAllProps(){
		Iterator<ForestProps> it = this._forestMap.values().iterator(); 
		while(it.hasNext()){
			ForestProps fp = it.next();
			fp.destroyBody();
		}
		this._forestMap.clear();
		this._sensorFixtures.clear();
	}
	
	/**
	 * The other props run in HashMap order, not insertion order. For props map, ball and swirl1,
	 * map and ball run in hash order and swirl1 runs after both.
	 */
	public void updateAll(){
		Iterator<ForestProps> it = this._forestMap.values().iterator();
		LinkedList<ForestProps> specialFP = new LinkedList<ForestProps>();
		// swirls are updated after all other props
		while(it.hasNext()){
			ForestProps fp = it.next();
			if (fp.getType() != PropsType.swirl) {
				fp.updateAction();	
			}
			else {
				specialFP.add(fp);
			}
		}
		
		for (ForestProps fp : specialFP) {
			fp.updateAction();
		}
		
	}
}
