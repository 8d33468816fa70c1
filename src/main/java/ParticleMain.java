/*
 * Opens an LWJGL window the width of the screen and runs the rainy-city animation at up to 60
 * frames per second until the window is closed. The rain, lightning and building-row managers sit
 * in static fields, and Window reads lm and bms while rendering, so both must exist before the
 * first render. Each frame clears the buffers, update moves the haze offset, rain, rows and
 * lightning, and render draws the flash backdrop, then hazes and rows back to front, rain, ground,
 * a wavy top band and a vignette.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class ParticleMain {
	
	public static int SCREENWIDTH;
	public static int SCREENHEIGHT;
	
	public static boolean willEnd;
	
	public static RainManager rm;
	
	public static ArrayList<BuildingManager> bms;
	
	public static LightningManager lm;
	
	public static double offset;
	
	public static void main(String[] args){
		
		initScreen();
		willEnd = false;
		
		rm = new RainManager();
		
		createBuildings();
		
		lm = new LightningManager();
		
		offset=0;
		
		while(!Display.isCloseRequested() && !willEnd){
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			update();
			render();
			Display.sync(60);
			Display.update();
		}
		
		Display.destroy();
		
	}
	
	/**
	 * Initialize the display window
	 */
	public static void initScreen(){
		//Toolkit to get screen resolution
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dim = toolkit.getScreenSize();

		SCREENWIDTH = dim.width;
		SCREENHEIGHT = dim.height-45;

		Display.setTitle("The Rainy City...");
		try {
			Display.setDisplayMode(new DisplayMode(SCREENWIDTH, SCREENHEIGHT));
			Display.create();
			Display.setVSyncEnabled(true);
		} catch(LWJGLException ex){
			throw new RuntimeException(ex);
		}
		
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// One unit equals one pixel with the origin at the bottom left, and every vertex in this
		// program uses that layout.
		GL11.glOrtho(0, SCREENWIDTH, 0, SCREENHEIGHT, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

	}
	
	/**
	 * Method to create the buildings
	 */
	public static void createBuildings(){
		
		// A new list replaces the old rows, and update calls this on every frame Enter is held, so
		// the skyline is rebuilt each of those frames.
		bms = new ArrayList<BuildingManager>();
		
		// Index 0 is the front row, because render draws from the last index down and Window gives
		// only index 0 a glow. Each row moves left by scale/40 per frame, so the front row at
		// scale 40 moves 1 unit and the back row at scale 10 moves 0.25.
		bms.add(new BuildingManager(10, 3, 6, 3, 10, 40, 50));
		bms.add(new BuildingManager(120, 4, 8, 5, 17, 30, 30));
		bms.add(new BuildingManager(240, 5, 10, 7, 30, 20, 25));
		bms.add(new BuildingManager(360, 5, 15, 9, 65, 10, 12));
		
	}
	
	/**
	 * This is the part that's all "changey"
	 */
	public static void update(){
		//This runs EVERY FRAME (60x/s)
		
		offset+=Math.PI/256;
		
		
		//This is what makes the rain fall.
		rm.update();

		//This if statement re-creates the ArrayList of buildings
		if(Keyboard.isKeyDown(Keyboard.KEY_RETURN)) createBuildings();
		
		//This moves all the buildings to the left
		for(int n=bms.size()-1; n>=0; --n){
			bms.get(n).update();
		}
		
		lm.update();
	}
	
	/**
	 * Render the whole scene
	 */
	public static void render(){
		
		
		if(lm.getFlash()){
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glColor3d(0.9,0.9,0.9);
			GL11.glVertex2d(0,0);
			GL11.glVertex2d(Display.getWidth(),0);
			GL11.glVertex2d(Display.getWidth(),Display.getHeight());
			GL11.glVertex2d(0,Display.getHeight());
			GL11.glEnd();
		}
		
		GL11.glPushMatrix();
		// Everything up to the pop is raised 10 units, and the ground strip drawn later fills y 0
		// to 10 without that shift.
		GL11.glTranslated(0, 10, 0);
		GL11.glScaled(1, 1, 1);
		
		//Renders the cityscape haze and all the buildings
		double hazeAlpha = 1.95/bms.size();
		
		// Each row's hazes are drawn just before that row, so rows further back end up under more
		// layers of blended haze than row 0.
		for(int n=bms.size()-1; n>=0; --n){
			//render hazes
			GL11.glBegin(GL11.GL_QUADS);
			
			// With four rows hazeAlpha is about 0.49, so this edge has about 0.74 alpha and moves
			// between -200 and 0 as offset grows.
			GL11.glColor4d(0.10,0.10,0.30,hazeAlpha+0.25);
			GL11.glVertex2d(0,(Math.sin(offset)*100)-100);
			GL11.glVertex2d(Display.getWidth(),(Math.sin(offset)*100)-100);
			
			GL11.glColor4d(0.15,0.15,0.25,hazeAlpha);
			GL11.glVertex2d(Display.getWidth(),Display.getHeight()*0.25);
			GL11.glVertex2d(0,Display.getHeight()*0.25);
			GL11.glEnd();
			
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2d(0,Display.getHeight()*0.25);
			GL11.glVertex2d(Display.getWidth(),Display.getHeight()*0.25);
			
			if(lm.getFlash())GL11.glColor4d(0.9,0.9,0.9,hazeAlpha);
			else GL11.glColor4d(0.2,0.2,0.2,hazeAlpha);
			
			GL11.glVertex2d(Display.getWidth(),Display.getHeight()+100+(Math.sin(offset)*100));
			GL11.glVertex2d(0,Display.getHeight()+100+(Math.sin(offset)*100));
			GL11.glEnd();
			
			
			//render buildings
			bms.get(n).render();
		}
		GL11.glPopMatrix();
		
		//Render the rain
		rm.render();
		
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor3d(0.2, 0.2, 0.2);
		GL11.glVertex2d(0,0);
		GL11.glVertex2d(Display.getWidth(),0);
		GL11.glVertex2d(Display.getWidth(),10);
		GL11.glVertex2d(0,10);
		GL11.glEnd();
		
		GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
		GL11.glColor3d(0.15,0.15,0.15);
		for(int n=0; n<Display.getWidth()/2; ++n){
			
			//Wavy band along the top of the screen
			GL11.glVertex2d(n*2,Display.getHeight());
			// The lower vertex sits 20 to 60 units below the top, using two rectified cosines that
			// shift at different rates with offset.
			GL11.glVertex2d(n*2,Display.getHeight()-20-30*(Math.abs(Math.cos(Math.toRadians((n*2)+offset*64*2))))-10*(Math.abs(Math.cos(Math.toRadians((n*2)+offset*128*2)))));
			
			
		}
		GL11.glEnd();
		
		
		//Dark vignette around the edges of the screen
		GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
		double w = Display.getWidth()/2;
		double h = Display.getHeight()/2;
		double d = Math.sqrt(w*w+h*h);
		// Thirty-seven steps of 10 degrees close the ring at 360; each pairs a clear vertex at
		// two-thirds of the half-diagonal with an opaque one at the full half-diagonal, which
		// reaches the corners.
		for(int n=0; n<37; ++n){
			double a = Math.toRadians(n*10);
			
			GL11.glColor4d(0,0,0,0);
			GL11.glVertex2d(w+d*(2/(double)3)*Math.cos(a),h+d*(2/(double)3)*Math.sin(a));
			GL11.glColor4d(0,0,0,1);
			GL11.glVertex2d(w+d*Math.cos(a),h+d*Math.sin(a));
			
		}
		GL11.glEnd();
	}

}
