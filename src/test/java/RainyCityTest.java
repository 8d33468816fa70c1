/*
 * Drives the rain, buildings, lightning and ParticleMain's update and render against one real
 * display, which initScreen opens before any test. Pixels are read back with glReadPixels to check
 * what each part draws. Before each test the managers on ParticleMain's static fields are rebuilt
 * and the buffer is cleared, so no test sees state left by another. Private fields such as the
 * splash points and the flash wave are read through reflection.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** Rain, splashes, skyline, windows, lightning, rebuild and frame on a live display opened by the program's own initScreen; every GL call stays on this thread. */
public class RainyCityTest {

	/**
	 * Display size in pixels, read once after the display opens and used as row length and row
	 * positions.
	 */
	static int W, H;

	@BeforeClass
	public static void openDisplay() {
		ParticleMain.initScreen();
		W = Display.getWidth();
		H = Display.getHeight();
	}

	@AfterClass
	public static void closeDisplay() {
		Display.destroy();
	}

	@Before
	public void setUpAsMainDoes() {
		ParticleMain.rm = new RainManager();
		ParticleMain.createBuildings();
		ParticleMain.lm = new LightningManager();
		// Reset so each test starts from zero rather than from where the previous test left
		// offset.
		ParticleMain.offset = 0;
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}

	/** One row of the back buffer as packed RGB values. */
	static int[] line(int y) {
		// GL_RGB with unsigned bytes gives three bytes per pixel, and rows count up from the
		// bottom, so y 0 is the bottom of the screen.
		ByteBuffer buf = BufferUtils.createByteBuffer(W * 3);
		GL11.glReadPixels(0, y, W, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buf);
		int[] row = new int[W];
		// Bytes arrive as red, green, blue. Masking with 255 undoes Java's sign extension (byte -1
		// becomes 255), and red ends up in bits 16 to 23.
		for (int x = 0; x < W; ++x) row[x] = (buf.get() & 255) << 16 | (buf.get() & 255) << 8 | (buf.get() & 255);
		return row;
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, so an inherited field would not be
		// found.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void rainFallsAlongItsAngleLandsAndWraps() {
		// Speed equals length, as RainManager makes them.
		RainParticle drop = new RainParticle(255, 640, 100, 16, 16, 2, Color.BLUE);
		// Per update dx is about -4.14 and dy about -15.45, so each step drops nearly four times
		// as far as it moves left.
		double dx = 16 * Math.cos(Math.toRadians(255)), dy = 16 * Math.sin(Math.toRadians(255));
		// From y 100 it is aloft for 5 updates and lands on the 6th, 6 steps along 255 degrees.
		for (int n = 1; n < 6; ++n) assertEquals(-1, drop.update(), 0);
		assertEquals(640 + 6 * dx, drop.update(), 1e-9);
		// It starts again above the screen, so it falls the whole height before it lands again.
		int aloft = 0;
		while (drop.update() == -1 && aloft < 1000) ++aloft;
		// (H - 10) / -dy is the fewest updates needed to cover that height. The 1000 cap only
		// keeps the loop finite.
		assertTrue(aloft >= (H - 10) / -dy && aloft < 1000);

		// Starting at x 5 and moving left, the drop leaves by the left edge. Landing past the
		// middle shows it came back in at the right.
		RainParticle left = new RainParticle(255, 5, 500, 16, 16, 2, Color.BLUE);
		double landed = -1;
		for (int n = 0; n < 1000 && landed == -1; ++n) landed = left.update();
		assertTrue("came back at the right, landed at " + landed, landed > W / 2);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void landingsBecomeSplashesThatAreDroppedOnceAllFall() throws Exception {
		RainSplash splash = new RainSplash(300);
		// The live list is read rather than a copy, so its points change as update runs.
		List<Point2D.Double> points = (List<Point2D.Double>) field(splash, "points");
		boolean done;
		int updates = 0;
		do {
			done = splash.update();
			boolean anyAtOrAbove = false;
			for (Point2D.Double p : points) anyAtOrAbove |= p.y >= 0;
			// update must report done exactly when no point has y at or above zero.
			assertEquals(!anyAtOrAbove, done);
			assertTrue(++updates < 1000);
		} while (!done);

		RainManager rm = new RainManager();
		List<RainSplash> splashes = (List<RainSplash>) field(rm, "splashes");
		// About six drops land each update; dropped splashes keep the list far below that.
		for (int n = 0; n < 600; ++n) rm.update();
		assertFalse(splashes.isEmpty());
		assertTrue(splashes.size() < 600);
	}

	@Test
	public void aRowCoversTheWidthWithoutGapsAsItScrolls() {
		BuildingManager row = new BuildingManager(10, 3, 6, 3, 10, 40, 0);
		// In front, where any window would glow over the line.
		ParticleMain.bms.set(0, row);
		for (int pass = 0; pass < 2; ++pass) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			row.render();
			int[] base = line(11);
			// A nonzero colour proves a building covers row 11. An empty black row would also pass
			// the equality check below.
			assertNotEquals(0, base[0]);
			for (int x = 0; x < W; ++x) assertEquals("pass " + pass + " x " + x, base[0], base[x]);
			// W + 100 updates scroll the row on by more than a screen width before the second pass
			// is drawn.
			for (int n = 0; n < W + 100; ++n) row.update();
		}
	}

	@Test
	public void aRowScrollsLeftAtScalarOver40AFrame() {
		BuildingManager row = new BuildingManager(10, 3, 6, 3, 10, 20, 50);
		row.render();
		int[] before = line(20);
		for (int n = 0; n < 200; ++n) row.update();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		row.render();
		int[] after = line(20);
		// After 200 updates the picture has moved 100 pixels left, half a pixel per update, so
		// pixel x now shows what x + 100 showed before.
		assertArrayEquals(Arrays.copyOfRange(before, 100, W), Arrays.copyOfRange(after, 0, W - 100));
	}

	@Test
	public void windowsGlowInTheFrontRowOnly() {
		BuildingManager front = new BuildingManager(10, 3, 6, 3, 10, 40, 100);
		BuildingManager back = new BuildingManager(10, 3, 6, 3, 10, 40, 100);
		// Only the position in bms differs between the two rows, so any difference on the line
		// comes from being first.
		ParticleMain.bms = new ArrayList<BuildingManager>(Arrays.asList(front, back));
		front.render();
		int[] glow = line(11);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		back.render();
		int[] plain = line(11);
		boolean glows = false;
		for (int x = 0; x < W; ++x) {
			assertEquals(plain[0], plain[x]);
			glows |= glow[x] != plain[0];
		}
		assertTrue(glows);
	}

	@Test
	public void lightningFlashesAndEndsWithin60Updates() throws Exception {
		LightningManager lm = new LightningManager();
		int flashes = 0, run = 0;
		boolean lit = false;
		for (int n = 0; n < 20000; ++n) {
			lm.update();
			lit |= lm.getFlash();
			// run counts consecutive updates with isFlashing set and is checked once the flag
			// falls back to false.
			if ((Boolean) field(lm, "isFlashing")) ++run;
			else if (run > 0) {
				assertTrue("flash of " + run + " updates", run >= 30 && run <= 60);
				++flashes;
				run = 0;
			}
		}
		assertTrue(lit);
		assertTrue(flashes > 0);
	}

	@Test
	public void aFlashIsLitOnlyWhileItsWaveIsAboveZero() throws Exception {
		LightningManager lm = new LightningManager();
		boolean darkInFlash = false;
		for (int n = 0; n < 20000; ++n) {
			lm.update();
			boolean flashing = (Boolean) field(lm, "isFlashing");
			boolean above = (Double) field(lm, "y") > 0;
			assertEquals(flashing && above, lm.getFlash());
			// Proves that getFlash goes dark inside a flash, not only between flashes.
			darkInFlash |= flashing && !above;
		}
		assertTrue(darkInFlash);
	}

	@Test
	public void theSkyTurnsLightGreyWhileAFlashIsLit() {
		ParticleMain.render();
		int[] unlit = line(H - 70);
		// Steps lm until its flash is lit. The 100000 cap only bounds the search.
		for (int n = 0; n < 100000 && !ParticleMain.lm.getFlash(); ++n) ParticleMain.lm.update();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		ParticleMain.render();
		int[] lit = line(H - 70);
		// Across the middle half, clear of the vignette, all but the few pixels under a drop turn grey by as much in each colour.
		int lighter = 0;
		for (int x = W / 4; x < W * 3 / 4; ++x) {
			int d = 0xffffff;
			// d keeps the smallest rise of the three channels; a rise of 70, 65 and 62 gives 62,
			// which counts.
			for (int shift = 0; shift <= 16; shift += 8) d = Math.min(d, (lit[x] >> shift & 255) - (unlit[x] >> shift & 255));
			if (d >= 60) ++lighter;
		}
		// At least 90 percent of the W / 2 middle pixels must pass.
		assertTrue(lighter > W / 2 * 0.9);
	}

	@Test
	public void holdingEnterRebuildsTheSkyline() throws Exception {
		Robot robot = new Robot();
		robot.mouseMove(Display.getX() + W / 2, Display.getY() + H / 2);
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.waitForIdle();
		Thread.sleep(200);
		// processMessages moves the pending key event into LWJGL's keyboard state before update
		// reads it.
		Display.processMessages();
		ArrayList<BuildingManager> old = ParticleMain.bms;
		// This update runs while Enter is held down.
		ParticleMain.update();
		robot.keyRelease(KeyEvent.VK_ENTER);
		robot.waitForIdle();
		Thread.sleep(200);
		Display.processMessages();
		assertNotSame(old, ParticleMain.bms);
		assertEquals(4, ParticleMain.bms.size());

		old = ParticleMain.bms;
		// With Enter released, a further update must keep the same list.
		ParticleMain.update();
		assertSame(old, ParticleMain.bms);
	}

	@Test
	public void aFrameDrawsHazeGroundBandAndVignette() {
		ParticleMain.update();
		ParticleMain.render();
		int[] middle = line(H / 2);
		assertNotEquals(0, middle[W / 2]);
		// Row 5 is near the bottom, H - 5 near the top, and pixel (5, 5) sits in the bottom-left
		// corner.
		int ground = line(5)[W / 2], band = line(H - 5)[W / 2], corner = line(5)[5];
		assertEquals(0x333333, ground);
		assertEquals(0x262626, band);
		// Each channel must be below 20, so the vignette leaves the corner nearly black.
		assertTrue("corner " + Integer.toHexString(corner), (corner >> 16) < 20 && (corner >> 8 & 255) < 20 && (corner & 255) < 20);
	}
}
