package app.schedule;

import app.ProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ServiceHubTest {
	private Number value;
	private int status = -1;

	@Before
	@After
	public void stopServices() {
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	@Test
	public void requestAnswersStoredValueAndNoneForUnknownName() throws Exception {
		Robolectric.buildActivity(ProgramActivity.class).setup();
		ServiceHub.connectedService.a("gTotalScore", 42f);
		SocialListener listener = (result, code) -> { value = result; status = code; };

		ServiceHub.request(new Object[] {"gTotalScore"}, listener);
		assertEquals(42f, value.floatValue(), 0f);
		assertEquals(1, status);

		ServiceHub.request(new Object[] {"never stored"}, listener);
		assertEquals(0, value.intValue());
		assertEquals(0, status);
	}

	@Test
	public void refusesRequestsOutOfOrderAndSecondInitializeOrDestroy() {
		assertThrows(RuntimeException.class, () -> ServiceHub.request(new Object[] {"x"}, null));
		ServiceHub.initialize();
		assertThrows(RuntimeException.class, ServiceHub::initialize);
		ServiceHub.bindService(new mominis.gameconsole.services.g(), new android.content.Intent(ProgramActivity.SOCIAL_SERVICE));
		assertThrows(RuntimeException.class, () -> ServiceHub.request(null, null));
		ServiceHub.destroy();
		assertThrows(IllegalStateException.class, ServiceHub::destroy);
	}
}
