/*
 * Loads the Tiled map tilemaps/tilemap.tmx and draws it through an orthogonal renderer that
 * follows the camera. The constructor sizes the tile arrays from w and h and loads the map; render
 * must be called each frame, and dispose once at the end to release the map and renderer. getMap
 * walks every layer and cell, logging as it goes, and returns a new w*h array.
 */
package levelGen;

import Global.Global_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.jalnetor.hd.GameScreen;
import com.jalnetor.hd.hd;

import java.util.HashMap;

import u.Assets;

public class LevelTmx
{
	public int w, h;
	public byte[] tiles;
	public byte[] data;
	public byte[][] realTiles;
	public Rectangle[][] rectangles;
	/**
	 * Allocated w by h, but every entry starts null, as do those of rectangles.
	 */
	public Boolean[][] isBroke;
	private int tileSizeX = 64, tileSizeY = 64;
	
	public static HashMap<String, Integer> Map = new HashMap<String, Integer>();
	
	private TmxMapLoader maploader;
	private TiledMap map;
	private OrthogonalTiledMapRenderer renderer;
	
	/**
	 * Static, so getMap resets the player start to (0,0) only once per program run, across all
	 * LevelTmx objects.
	 */
	public static boolean isPlayerXYGotten;
	
	public LevelTmx(int w, int h, GameScreen screen, Assets assets)
	{
		// level size in tiles
		this.w = w;
		this.h = h;
		// -- makes a level, only with 0's in it
		tiles = new byte[w * h];
		rectangles = new Rectangle[w][h];
		isBroke = new Boolean[w][h];
		
		maploader = new TmxMapLoader();
        map = maploader.load("tilemaps/tilemap.tmx");
		renderer = new OrthogonalTiledMapRenderer(map);
		
		System.out.println("Coords h: " + h);
		System.out.println("Coords w: " + w);
	}

	/**
	 * Each layer is cast to TiledMapTileLayer, so an object layer in the map throws
	 * ClassCastException. Nothing writes into the returned array, so it holds w*h zeros; a 10 by 5
	 * call returns 50 zero bytes.
	 */
	public byte[] getMap(int w, int h, TiledMap tileMap)
	{
		byte[] map = new byte[w * h];
		System.out.println("All Layers: " + tileMap.getLayers().size());
		for(int L = 0; L < tileMap.getLayers().size(); L++)
		{
			System.out.println("layer: " + L);
			TiledMapTileLayer tileLayer = (TiledMapTileLayer) tileMap.getLayers().get(L);
			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					if(isPlayerXYGotten == false)
					{
						isPlayerXYGotten = true;
						Global_2.P.x = 0;
						Global_2.P.y = 0;
						System.out.println("x: " + Global_2.P.x);
						System.out.println("y: " + Global_2.P.y);
					}
					System.out.println("val: ");
				}
			}
		}
		return map;
	}

	public void render(hd game, OrthographicCamera camera, float dt)
	{		
		// setView must come before render so that only the part of the map inside the camera is
		// drawn.
		renderer.setView(camera);
		renderer.render();
	}

	public void dispose()
	{
		map.dispose();
		renderer.dispose();
	}
}
