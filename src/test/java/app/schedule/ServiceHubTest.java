/*
 * Tests ServiceHub's request path and its lifecycle checks. stopServices runs before and after
 * each test, so every test begins and ends with the hub destroyed. The first test binds the hub
 * through the activity start, and the second binds it by hand with the in-memory g service.
 */
package app.schedule;

import app.ProgramActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ServiceHubTest {
	@Before
	@After
	public void stopServices() {
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	@Test
	public void requestStoresAValueOnTheWorkerAndAnswersItAndNoneForUnknownName() throws Exception {
		Robolectric.buildActivity(ProgramActivity.class).setup();
		BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
		// The listener records the result, the code and the calling thread in a blocking queue,
		// since answers arrive on another thread.
		SocialListener listener = (result, code) -> results.add(new Object[] {result, code, Thread.currentThread()});

		ServiceHub.request(new Object[] {"gTotalScore", 42f}, listener);
		// A poll that times out gives null, and the next line then fails with
		// NullPointerException.
		Object[] stored = results.poll(5, TimeUnit.SECONDS);
		assertEquals(1, stored[1]);
		assertNotSame(Thread.currentThread(), stored[2]);

		ServiceHub.request(new Object[] {"gTotalScore"}, listener);
		Object[] read = results.poll(5, TimeUnit.SECONDS);
		assertEquals(42f, ((Number) read[0]).floatValue(), 0f);
		assertEquals(1, read[1]);

		// An unknown name answers 0 with code 0, where a stored value answered with code 1.
		ServiceHub.request(new Object[] {"never stored"}, listener);
		Object[] none = results.poll(5, TimeUnit.SECONDS);
		assertEquals(0, ((Number) none[0]).intValue());
		assertEquals(0, none[1]);
	}

	@Test
	public void refusesRequestsOutOfOrderAndSecondInitializeOrDestroy() {
		assertThrows(RuntimeException.class, () -> ServiceHub.request(new Object[] {"x"}, null));
		ServiceHub.initialize();
		assertThrows(RuntimeException.class, ServiceHub::initialize);
		// After binding, a null request array still throws.
		ServiceHub.bindService(new mominis.gameconsole.services.g(), new android.content.Intent(ProgramActivity.SOCIAL_SERVICE));
		assertThrows(RuntimeException.class, () -> ServiceHub.request(null, null));
		ServiceHub.destroy();
		assertThrows(IllegalStateException.class, ServiceHub::destroy);
	}
}
