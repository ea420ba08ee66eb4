/*
 * Tests the main menu, its pages, music and interruption handling on the emulator host. start
 * launches the game and swaps the main-menu music player for a proxy that logs start and stop
 * calls into music. It also wraps the emulator, so that platform requests and notifyDestroyed
 * calls are logged into requests and platform requests are not passed on. The tests press keys,
 * touch screen points or cover the display, then compare both logs and the game fields with what
 * each page should do.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;

public class MenuTest {
    /** 主菜单音乐的 start/stop（这里没有声卡，SoundPlayer 的 Player 为空，换成一个只作记录的 Player） */
    static List<String> music;
    /** 交给手机的 platformRequest 网址，以及 notifyDestroyed（"destroyed"）；网址不转给手机，不访问 */
    static List<String> requests;

    static void start() throws Exception {
        Phone.start();
        music = new ArrayList<String>();
        // Reflection puts the proxy into the sound field of the main-menu music object.
        Object sp = Phone.get("GameCanvas", "mainMenuMusic");
        Field f = sp.getClass().getDeclaredField("sound");
        f.setAccessible(true);
        f.set(sp, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class }, (p, m, a) -> {
            // Only start and stop are logged, and every other Player call is ignored.
            if (m.getName().matches("start|stop")) music.add(m.getName());
            return null;
        }));
        requests = new ArrayList<String>();
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        // Each method forwards to the previous host except platformRequest, which records the url
        // and returns false without forwarding.
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return host.getRecordStoreManager(); }
            public Launcher getLauncher() { return host.getLauncher(); }
            public String getAppProperty(String key) { return host.getAppProperty(key); }
            public InputStream getResourceAsStream(String name) { return host.getResourceAsStream(name); }
            public void notifyDestroyed(MIDletContext c) { requests.add("destroyed"); host.notifyDestroyed(c); }
            public void destroyMIDletContext(MIDletContext c) { host.destroyMIDletContext(c); }
            public int checkPermission(String p) { return host.checkPermission(p); }
            public boolean platformRequest(String url) { requests.add(url); return false; }
        });
    }

    /** 启动，左软键开音乐，到主菜单，把转盘向右转到 item 并打开 */
    static void open(int item, int screenId) throws Exception {
        start();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(98);
        for (int i = 0; i < item; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(screenId);
    }

    static boolean musicOn() throws Exception {
        return ((Boolean) Phone.get("GameCanvas", "musicOn")).booleanValue();
    }

    static void touch(int x, int y) throws Exception {
        // Sends a pointer press straight to the display, then sleeps 200 ms so the game can react.
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        Thread.sleep(200);
    }

    /** 手机用别的画面（来电）盖住游戏：主机调用 Canvas.hideNotify；再回到游戏 */
    static void interrupt() throws Exception {
        // Showing a Form over the game and then the game again makes the host hide and reshow the
        // canvas; the 300 ms pauses give each change time to arrive.
        Display display = MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay();
        Displayable game = display.getCurrent();
        display.setCurrent(new Form("来电"));
        Thread.sleep(300);
        display.setCurrent(game);
        Thread.sleep(300);
    }

    static void assertQuitWith(String requested) throws Exception {
        assertEquals(requested, requests.toString());
        // A null XMIDlet.instance shows that the MIDlet has gone.
        assertNull(Phone.get("XMIDlet", "instance"));
    }

    /** 启动时点触右软键（否）：logo 后到主菜单，音乐关，主菜单音乐不响 */
    @Test
    public void musicOffAtLaunch() throws Exception {
        start();
        touch(210, 300);
        Phone.waitFor(92);
        Phone.waitFor(98);
        assertFalse(musicOn());
        // An empty log proves the main-menu music was never started.
        assertEquals("[]", music.toString());
    }

    /** 主菜单转盘：左右转动（键与触屏），0..6 循环，OK 打开所选项 */
    @Test
    public void carouselWrapsAndOpens() throws Exception {
        start();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(98);
        // LEFT from item 0 wraps to 6, and RIGHT from 6 wraps back to 0.
        Phone.press(Phone.LEFT);
        assertEquals(6, Phone.num("menuIndex"));
        Phone.press(Phone.RIGHT);
        assertEquals(0, Phone.num("menuIndex"));
        // A touch at x = 200 turns forward one item; the touch at x = 40 turns back to 0 and LEFT
        // wraps to 6, so FIRE opens the exit screen 160.
        touch(200, 290);
        assertEquals(1, Phone.num("menuIndex"));
        touch(40, 290);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(160);
    }

    /** 音乐页：logo 后主菜单音乐已响；OK 切换开/关并停/放音乐；右软键回主菜单 */
    @Test
    public void musicPageToggles() throws Exception {
        open(2, 111);
        assertEquals("[start]", music.toString());
        assertTrue(musicOn());
        Phone.press(Phone.FIRE);
        assertFalse(musicOn());
        Phone.press(Phone.FIRE);
        assertTrue(musicOn());
        // Each toggle stops or restarts the player, so the log grows from the launch start to
        // start, stop, start.
        assertEquals("[start, stop, start]", music.toString());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
    }

    /** 帮助：每页 18 行，左右翻页（键与触屏），不翻过最后一页，右软键返回 */
    @Test
    public void helpPages() throws Exception {
        open(4, 104);
        int lines = ((String[]) Phone.get("GameCanvas", "textLines")).length;
        int last = Phone.num("helpLastPage");
        assertTrue(last > 0);
        // At 18 lines a page the last page index is (lines - 1) / 18; 40 lines give 2, that is
        // pages 0 to 2.
        assertEquals((lines - 1) / 18, last);
        // A touch at (150, 300) turns to the next page.
        touch(150, 300);
        assertEquals(1, Phone.num("helpPage"));
        // From page 1, last + 1 RIGHT presses would go past the end, so ending on last shows that
        // paging stops there.
        for (int i = 0; i <= last; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(last, Phone.num("helpPage"));
        Phone.press(Phone.LEFT);
        assertEquals(last - 1, Phone.num("helpPage"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
    }

    /** 关于：显示 aboutText，右软键返回 */
    @Test
    public void aboutShowsText() throws Exception {
        open(5, 105);
        assertEquals("SAMPLEGAMES", ((String[]) Phone.get("GameCanvas", "textLines"))[0]);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
    }

    /** 更多游戏：右软键回菜单；左软键把 serverUrl 交给 platformRequest 并退出 */
    @Test
    public void moreGamesOpensLinkAndQuits() throws Exception {
        open(3, 157);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
        // FIRE on the main menu reopens item 3 because the carousel kept its position.
        Phone.press(Phone.FIRE);
        Phone.waitFor(157);
        assertNotNull(Phone.get("XMIDlet", "instance"));
        Phone.press(Phone.LEFT_SOFT);
        // The link request is logged before the MIDlet is destroyed.
        assertQuitWith("[http://portal.example/gamecms/go/jpgd, destroyed]");
    }

    /** 退出：右软键回菜单；左软键到“更多精彩游戏”（158），右软键退出，不访问网址 */
    @Test
    public void exitQuits() throws Exception {
        open(6, 160);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
        // The menu still points at exit, so FIRE reopens 160 before the left soft key goes on to
        // 158.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(158);
        Phone.press(Phone.RIGHT_SOFT);
        assertQuitWith("[destroyed]");
    }

    /** 158 上左软键：把 serverUrl 交给 platformRequest 并退出 */
    @Test
    public void exitPageOpensLink() throws Exception {
        open(6, 160);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(158);
        Phone.press(Phone.LEFT_SOFT);
        assertQuitWith("[http://portal.example/gamecms/go/jpgd, destroyed]");
    }

    /** 中断：帮助第二页被盖住 → 91，音乐停；任意键回到同一页，音乐照旧 */
    @Test
    public void interruptionResumes() throws Exception {
        open(4, 104);
        Phone.press(Phone.RIGHT);
        interrupt();
        // Covering the help page moves the game to screen 91 and stops the music.
        assertEquals(91, Phone.screen());
        assertEquals("[start, stop]", music.toString());
        Phone.press(Phone.FIRE);
        Phone.waitFor(104);
        assertEquals(1, Phone.num("helpPage"));
        assertTrue(musicOn());
        // Any key resumes the same help page and starts the music again.
        assertEquals("[start, stop, start]", music.toString());
    }

    /** 先在主菜单、再在退出确认（160）上被打断：任意键回到 160，音乐照旧（曾在 91 上空指针卡死） */
    @Test
    public void interruptionOnExitConfirm() throws Exception {
        open(6, 160);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
        interrupt();
        Phone.press(Phone.FIRE);
        Phone.waitFor(98);
        Phone.press(Phone.FIRE);
        Phone.waitFor(160);
        interrupt();
        Phone.press(Phone.FIRE);
        Phone.waitFor(160);
        assertTrue(musicOn());
        // Each of the two interruptions adds one stop and one start to the log.
        assertEquals("[start, stop, start, stop, start]", music.toString());
    }

    /** 手机暂停再恢复（pauseApp/startApp，如窗口最小化再还原）：91，任意键回到原画面，游戏不重新开始 */
    @Test
    public void pauseAndResumeKeepsTheGame() throws Exception {
        open(4, 104);
        Phone.press(Phone.RIGHT);
        // pauseApp and startApp are called directly, the way the host calls them on minimise and
        // restore.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor(91);
        Phone.press(Phone.FIRE);
        Phone.waitFor(104);
        assertEquals(1, Phone.num("helpPage"));
    }
}
