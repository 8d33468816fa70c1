/*
 * Runs the program's main on its own thread, waits up to 30 seconds for a LightningManager to
 * appear and for offset to reach 0.1, then checks the window's title and its size against the
 * screen. It then sets willEnd and expects main to return within 30 seconds, throw nothing and
 * leave no display created.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/** main opens the window, runs frames, and ends when willEnd is set. */
public class ParticleMainTest {

	@Test
	public void mainOpensTheWindowRunsFramesAndEndsOnWillEnd() throws Exception {
		// Clearing lm first means the wait loop sees only the manager that this run of main
		// creates.
		ParticleMain.lm = null;
		final Throwable[] failure = new Throwable[1];
		Thread program = new Thread(new Runnable() {
			public void run() {
				// Anything main throws is kept so the test thread can assert on it after the join.
				try { ParticleMain.main(new String[0]); } catch (Throwable t) { failure[0] = t; }
			}
		});
		program.start();
		long deadline = System.currentTimeMillis() + 30000;
		while ((ParticleMain.lm == null || ParticleMain.offset < 0.1) && System.currentTimeMillis() < deadline) Thread.sleep(20);
		assertTrue("frames run", ParticleMain.offset >= 0.1);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		assertEquals("The Rainy City...", Display.getTitle());
		assertEquals(screen.width, Display.getWidth());
		assertEquals(screen.height - 45, Display.getHeight());

		ParticleMain.willEnd = true;
		program.join(30000);
		assertFalse(program.isAlive());
		assertNull(failure[0]);
		assertFalse(Display.isCreated());
	}
}
