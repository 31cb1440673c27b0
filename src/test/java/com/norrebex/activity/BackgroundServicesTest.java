package com.norrebex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.location.Location;
import android.location.LocationManager;

import com.norrebex.AppTestCase;
import com.norrebex.manage.ManageConfig;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.crop.CropImageActivity;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.upload.HeadImageProtocol;
import com.norrebex.server.PushMessageService;
import com.norrebex.server.UpdataVersionService;
import com.norrebex.server.upLoadService;
import com.norrebex.util.MyCrashHandler;
import com.norrebex.server.upManyPhotoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The services the app runs beside its screens (seed users 184 and 185). */
public class BackgroundServicesTest extends AppTestCase {

	/** The phone moves the app to the background: its process is no longer in the foreground. */
	private void toBackground() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		mainTabs.pause().stop();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** A quarter of an hour passes for the service (its poll thread measures from startTime); returns the push replies that follow within the steps. */
	private int quarterHourPasses(PushMessageService service, int steps) throws Exception {
		Field startTime = PushMessageService.class.getDeclaredField("startTime");
		startTime.setAccessible(true);
		startTime.setLong(service, startTime.getLong(service) - 16 * 60 * 1000);
		final int[] replies = new int[1];
		BroadcastReceiver counter = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				replies[0]++;
			}
		};
		app.registerReceiver(counter, new IntentFilter("com.norrebex.pushmessage"));
		for (int i = 0; i < steps && replies[0] == 0; i++) {
			await(() -> true);
			Thread.sleep(100);
		}
		app.unregisterReceiver(counter);
		return replies[0];
	}

	@Test
	public void pushServiceNotifiesOnceOfAMessageArrivingInTheBackground() throws Exception {
		openMainTabs("gus@example.com", "gus123");
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull(start);
		assertEquals(PushMessageService.class.getName(), start.getComponent().getClassName());
		ServiceController<PushMessageService> service = Robolectric.buildService(PushMessageService.class, start)
				.create().startCommand(0, 1);
		toBackground();
		assertEquals(1, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("accept", 0));

		// Nothing new for gus: the background poll posts nothing.
		assertTrue(quarterHourPasses(service.get(), 50) > 0);
		assertEquals(0, notifications().size());

		// hal writes to gus: the next background poll posts one notification.
		reply("com.norrebex.savemessage", () -> ManageConfig.getInstance().client
				.getSavemessage(params("uid", "185", "touid", "184", "content", "新年好")));
		assertTrue(quarterHourPasses(service.get(), 50) > 0);
		assertEquals(1, notifications().size());
		Notification posted = notifications().get(0);
		assertEquals(app.getString(R.string.diaoyanbangsendto) + 1 + app.getString(R.string.numbermessage),
				posted.tickerText.toString());
		assertEquals(1, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("sum", 0));
		assertArrayEquals(new long[] { 100, 400, 100, 400 },
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

		service.destroy();
	}

	@Test
	public void pushServiceStartedAfterLogInPollsByItselfUntilDestroyed() throws Exception {
		signIn("gus@example.com", "gus123");
		ServiceController<PushMessageService> service = Robolectric.buildService(PushMessageService.class,
				new Intent(app, PushMessageService.class)).create().startCommand(0, 1);
		assertTrue(quarterHourPasses(service.get(), 50) > 0);
		service.destroy();
		assertEquals(0, quarterHourPasses(service.get(), 20));
	}

	private void sendToIvy(String text) {
		reply("com.norrebex.savemessage", () -> ManageConfig.getInstance().client
				.getSavemessage(params("uid", "185", "touid", "186", "content", text)));
	}

	private void pushCounts() {
		assertNotNull(reply("com.norrebex.pushmessage", () -> ManageConfig.getInstance().client
				.getPushMessage(params("uid", "186"))));
	}

	@Test
	public void pushServiceNotifiesOnlyInTheBackgroundAndOnlyWhenTheCountGrows() {
		signIn("ivy@example.com", "ivy123");
		ServiceController<PushMessageService> service = Robolectric.buildService(PushMessageService.class,
				new Intent(app, PushMessageService.class)).create().startCommand(0, 1);
		// In the foreground (accept 2) the home tab tells of new messages, not the service.
		sendToIvy("第一条");
		pushCounts();
		assertEquals(0, notifications().size());
		// BaseActivity writes accept 1 when the app leaves the screen.
		app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().putInt("accept", 1).commit();
		pushCounts();
		assertEquals(1, notifications().size());
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		pushCounts();
		assertEquals(0, notifications().size());
		sendToIvy("第二条");
		pushCounts();
		assertEquals(1, notifications().size());
		assertEquals(app.getString(R.string.diaoyanbangsendto) + 2 + app.getString(R.string.numbermessage),
				notifications().get(0).tickerText.toString());
		service.destroy();
	}

	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(30);
		return location;
	}

	/** alice (39.92, 116.46) sees hal among the people nearby at this distance in metres; -1 when he is not there. */
	@SuppressWarnings("unchecked")
	private int halsDistanceFromAlice() {
		ArrayList<UserListResultProtocol> near = (ArrayList<UserListResultProtocol>) reply("com.norrebex.microfriend999",
				() -> ManageConfig.getInstance().client.getFriendList(params("uid", "1", "ft", "near", "page", "0")))
				.getSerializableExtra("userlistresult");
		for (UserListResultProtocol u : near) {
			if (u.getUser_id() == 185) {
				return u.getJuli();
			}
		}
		return -1;
	}

	@Test
	public void locationIsReportedWhenTheTabsOpenAndEachHourAfter() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.92, 116.46));
		openMainTabs("hal@example.com", "hal123");
		assertTrue(await(() -> halsDistanceFromAlice() == 0));

		// hal moves about 1.1 km north: the report an hour later carries it.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.93, 116.46));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
		assertEquals(0, halsDistanceFromAlice());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(await(() -> Math.abs(halsDistanceFromAlice() - 1110) < 5));
	}


	private File png(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The bytes the stand-in serves at the path. */
	private static byte[] served(String path) throws Exception {
		try (InputStream in = new URL("http://www.survey-api.example" + path).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void headImageAndSeveralImagesUploadAndComeBackOnTheirBroadcasts() throws Exception {
		// The head image: my tab, more, head, local album, the crop; upLoadService sends it.
		FragmentMainActivity main = openMainTabs("hal@example.com", "hal123");
		main.findViewById(R.id.id_tab_bottom_my).performClick();
		assertTrue(await(() -> main.findViewById(R.id.micro_my_layout) != null));
		main.findViewById(R.id.micro_my_layout).performClick();
		Intent more = nextStarted();
		assertEquals(MyInforMationActivity.class.getName(), more.getComponent().getClassName());
		MyInforMationActivity profile = open(MyInforMationActivity.class, more);
		shadowOf(app).clearStartedServices();
		profile.findViewById(R.id.myinformmation_head_layout).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.local).performClick();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File head = png("head.png", Color.RED);
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
		Intent crop = nextStarted();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(head.getAbsolutePath(), crop.getStringExtra("path"));
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", head.getAbsolutePath()));
		assertTrue(await(() -> shadowOf(app).peekNextStartedService() != null));
		Intent upload = shadowOf(app).getNextStartedService();
		assertEquals(upLoadService.class.getName(), upload.getComponent().getClassName());
		Intent[] headimage = listen("com.norrebex.headimage");
		Robolectric.buildService(upLoadService.class, upload).create().startCommand(0, 1);
		assertTrue(await(() -> headimage[0] != null));
		HeadImageProtocol headReply = (HeadImageProtocol) headimage[0].getSerializableExtra("headimage");
		assertEquals("185", headReply.getUser_id());
		assertArrayEquals(Files.readAllBytes(head.toPath()), served(headReply.getHead_url()));
		LoginResultProtocol hal = (LoginResultProtocol) reply("com.norrebex.login", () -> ManageConfig.getInstance().client
				.login(params("username", "hal@example.com", "password", "hal123"))).getSerializableExtra("loginresult");
		assertEquals(headReply.getHead_url(), hal.getHead_url());

		// Several images, as the QR-code card hands them to upManyPhotoService: one weiboimage reply.
		File one = png("one.png", Color.GREEN), two = png("two.png", Color.BLUE);
		Intent many = new Intent(app, upManyPhotoService.class);
		many.putStringArrayListExtra("uploadfilepaths",
				new ArrayList<String>(Arrays.asList(one.getAbsolutePath(), two.getAbsolutePath())));
		many.putExtra("uptype", 1);
		Intent[] weiboimage = listen("com.norrebex.weiboimage");
		Robolectric.buildService(upManyPhotoService.class, many).create().startCommand(0, 1);
		assertTrue(await(() -> weiboimage[0] != null));
		HeadImageProtocol images = (HeadImageProtocol) weiboimage[0].getSerializableExtra("weiboimage");
		assertEquals("", images.getUser_id());
		assertFalse(images.getC_id().isEmpty());
		assertTrue(images.getHead_url().endsWith("_one.png"));
		assertArrayEquals(Files.readAllBytes(one.toPath()), served(images.getHead_url()));
	}

	@Test
	public void versionCheckDownloadsTheNewerAppAndAsksToInstallIt() throws Exception {
		FragmentMainActivity home = openMainTabs("hal@example.com", "hal123");
		home.findViewById(R.id.home_systemsettings).performClick();
		SystemSetupActivity setup = open(SystemSetupActivity.class, nextStarted());
		setup.findViewById(R.id.systemsetup_about).performClick();
		Intent aboutIntent = nextStarted();
		assertEquals(SystemSetupAboutActivity.class.getName(), aboutIntent.getComponent().getClassName());

		// The stand-in's push names version 1, the app's own: the check says it is the latest.
		SystemSetupAboutActivity about = open(SystemSetupAboutActivity.class, aboutIntent);
		assertEquals(View.GONE, about.findViewById(R.id.new_version).getVisibility());
		about.findViewById(R.id.about_version_layout).performClick();
		assertEquals(app.getString(R.string.haslatestversion), ShadowToast.getTextOfLatestToast());

		// A push naming version 2 at a file the stand-in serves, as HomeActivity stores it.
		app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).edit().putInt("version", 2)
				.putString("version_url", "http://www.survey-api.example/files/vote1.png").commit();
		about = open(SystemSetupAboutActivity.class, aboutIntent);
		assertEquals(View.VISIBLE, about.findViewById(R.id.new_version).getVisibility());
		shadowOf(app).clearStartedServices();
		about.findViewById(R.id.about_version_layout).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdataVersionService.class.getName(), download.getComponent().getClassName());
		assertEquals(2, download.getIntExtra("version", 0));
		assertEquals(1, app.getSharedPreferences("loginFile", Context.MODE_PRIVATE).getInt("version", 0));

		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		Robolectric.buildService(UpdataVersionService.class, download).create().startCommand(0, 1);
		Intent install = nextStarted();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("NorreBex_v2.apk", apk.getName());
		assertArrayEquals(served("/files/vote1.png"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void versionDownloadRestartedWithoutItsIntentStopsQuietly() {
		// The system brings a killed download back as a sticky service, with no intent.
		UpdataVersionService service = Robolectric.buildService(UpdataVersionService.class).create().get();
		service.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void crashInAnAppThreadIsWrittenToTheCrashFolder() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
		File dir = new File(app.getFilesDir(), "crash");
		File[] before = dir.listFiles();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("test crash");
		}, "crash-worker");
		worker.start();
		worker.join();
		File[] logs = dir.listFiles();
		assertNotNull(logs);
		assertEquals((before == null ? 0 : before.length) + 1, logs.length);
		String report = new String(Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8");
		assertTrue(report.contains("thread: crash-worker"));
		assertTrue(report.contains("IllegalStateException: test crash"));
	}
}
