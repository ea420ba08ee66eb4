/*
 * Save and load tests that run against MicroEmulator's file-based record store, so saves outlive
 * an emulator restart within one test. Before each test, MicroEmulator's static home directory is
 * pointed at a new temporary directory; afterwards that directory is removed, so no test sees
 * another's saves. A test reaches a position through the menus, captures `state()` as text, saves
 * through the system menu or the auto-save, restarts the phone by calling `startWithFiles` again,
 * loads, and compares the text. `names()` exposes the slot titles, which change once a slot has
 * been written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Config;

public class SaveLoadTest {
    File home;

    /** 每个测试一个空的临时目录作 MicroEmulator 的主目录（文件记录存储放在这里，不碰 ~/.microemulator） */
    @Before
    public void freshHome() throws Exception {
        // `createTempFile` reserves a unique name; deleting the file and calling `mkdirs` turns
        // that name into an empty directory.
        home = File.createTempFile("dfw-rms", "");
        home.delete();
        home.mkdirs();
        // `meHome` is private and static, so it is set by reflection on the class with a null
        // target; this must happen before `Phone.start` for the record stores to land here.
        Field f = Config.class.getDeclaredField("meHome");
        f.setAccessible(true);
        f.set(null, home);
    }

    @After
    public void removeHome() {
        // Only files exactly two levels down (suite directory, then store file) are removed, inner
        // entries first, because `File.delete` succeeds on a directory only once it is empty.
        for (File suite : home.listFiles()) {
            for (File store : suite.listFiles()) {
                store.delete();
            }
            suite.delete();
        }
        home.delete();
    }

    /** 开手机（文件记录存储：关掉再开，存档仍在），不开音乐，到主菜单 */
    static void startWithFiles() throws Exception {
        Phone.start("--rms", "file");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
    }

    /** 开手机（文件记录存储），默认设置开局，到回合菜单 */
    static void newGameWithFiles() throws Exception {
        startWithFiles();
        Phone.press(Phone.FIRE);
        Phone.waitFor(107);
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
    }

    /** 回合菜单第 5 个图标：系统菜单 */
    static void systemMenu() throws Exception {
        // This key sequence assumes the turn-menu cursor starts on the first icon.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(146);
    }

    /** 主菜单第 1 项读档，OK 读入第 slot 个存档 */
    static void load(int slot) throws Exception {
        // Enters the load screen (94); `slot` DOWN presses select the slot, and the method returns
        // once the game has passed screen 95 and reached the turn menu.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(94);
        for (int i = 0; i < slot; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(95);
        Phone.waitFor(123);
    }

    static String[] names() throws Exception {
        return (String[]) Phone.get("GameCanvas", "saveSlotNames");
    }

    static String text(Object v) {
        // Arrays are expanded into their contents rather than identity strings, so two dumps of
        // equal positions produce equal text; `deepToString` also covers nested arrays such as
        // `int[][] playerConfigs`.
        return v instanceof int[] ? Arrays.toString((int[]) v) : v instanceof Object[] ? Arrays.deepToString((Object[]) v) : String.valueOf(v);
    }

    static String members(String array, String names, int count) throws Exception {
        Object a = Phone.get("GameCanvas", array);
        StringBuffer s = new StringBuffer();
        // A negative `count` means the whole array. For example, `members("gods", "tileIndex",
        // -1)` over five gods yields five lines such as `gods0 tileIndex=76`.
        for (int i = 0; i < (count < 0 ? Array.getLength(a) : count); i++) {
            s.append('\n').append(array).append(i);
            for (String n : names.split(" ")) {
                s.append(' ').append(n).append('=').append(text(Phone.member(Array.get(a, i), n)));
            }
        }
        return s.toString();
    }

    /** 存档里的局面：日期、国家、玩家（角色、金钱、存款、点券、卡片、道具、位置）、地产主人与等级、神仙、路上的东西（用过的不再生效） */
    static String state() throws Exception {
        StringBuffer s = new StringBuffer();
        for (String n : "gameMonth gameDay currentPlayer countryId effectCount playerConfigs tileOwners tileLevels buildTypes".split(" ")) {
            s.append(n).append('=').append(text(Phone.get("GameCanvas", n))).append('\n');
        }
        s.append(members("players", "worldX worldY tileIndex cash bank points cardCount cardKinds itemCount itemKinds computerControlled", -1));
        s.append(members("gods", "tileIndex turnsOnBoard followsPlayer targetIndex", -1));
        // Only the first `effectCount` board effects are dumped, which keeps unused trailing slots
        // out of the comparison.
        return s + members("boardEffects", "index kind active", Phone.num("effectCount"));
    }

    /** 系统菜单存到存档一（名为“台湾3月14日”）；关机再开，空的自动存档读不了，读存档一后局面原样，接着能掷骰子 */
    @Test
    public void savedSlotLoadsAfterRestart() throws Exception {
        newGameWithFiles();
        // Each value is moved away from its new-game default, so a load that restored defaults
        // instead of the save would change the dump.
        Phone.set("GameCanvas", "gameMonth", 3);
        Phone.set("GameCanvas", "gameDay", 14);
        Object p0 = Array.get(Phone.get("GameCanvas", "players"), 0);
        Phone.put("players", 0, "cash", 123456);
        Phone.put("players", 0, "bank", 65432);
        Phone.put("players", 0, "points", 77);
        ((int[]) Phone.member(p0, "cardKinds"))[4] = 9;
        Phone.put("players", 0, "cardCount", 5);
        ((int[]) Phone.member(p0, "itemKinds"))[4] = 7;
        Phone.put("players", 0, "itemCount", 5);
        Phone.ints("tileOwners")[6] = 0;
        Phone.ints("tileLevels")[6] = 3;
        Phone.put("boardEffects", 0, "active", false);     // 已经咬过人的狗
        String before = state();
        systemMenu();
        // Screen 96 is the save screen; DOWN moves from slot 0 to slot 1 and FIRE writes it, after
        // which the slot title becomes country plus date.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(96);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(146);
        assertEquals("台湾3月14日", names()[1]);

        // The second start launches a new emulator with the same home, so slot titles and data can
        // only come from the stored files.
        startWithFiles();
        assertEquals("[自动存档, 台湾3月14日, 存档二]", Arrays.toString(names()));
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(94);
        Phone.press(Phone.FIRE);                 // 空的自动存档
        assertEquals(94, Phone.screen());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
        // `load` begins with its own RIGHT press, so the cursor is first moved back with LEFT
        // before `load(1)`.
        Phone.press(Phone.LEFT);
        load(1);
        assertEquals(before, state());
        Phone.press(Phone.FIRE);                 // 掷骰子
        // Leaving the turn menu shows that the loaded game still accepts a dice roll.
        assertTrue(Phone.screen() != 123);
    }

    /** 系统菜单“主菜单”：右软键回系统菜单；左软键自动存到存档 0 回主菜单，当场读回与关机再开读回都原样 */
    @Test
    public void returnToMainMenuAutoSaves() throws Exception {
        startWithFiles();
        Phone.press(Phone.FIRE);
        Phone.waitFor(107);
        // Three RIGHT presses change the country, four DOWN presses reach the third seat, and LEFT
        // switches that seat from not playing to computer, giving three players.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.RIGHT);        // 美国
        }
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.LEFT);             // 第三位：不参加 -> 电脑
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
        assertEquals(3, Array.getLength(Phone.get("GameCanvas", "players")));
        String before = state();
        systemMenu();
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(109);
        // The first visit to screen 109 is cancelled with RIGHT_SOFT, which must leave the game
        // unsaved at the system menu; the second visit confirms with LEFT_SOFT.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(146);
        Phone.press(Phone.FIRE);
        Phone.waitFor(109);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(98);
        assertEquals("美国1月1日", names()[0]);
        load(0);
        assertEquals(before, state());

        // The auto-save is checked twice: immediately after saving, and again after a restart that
        // reads it back from the files.
        startWithFiles();
        load(0);
        assertEquals(before, state());
    }

    /** 系统菜单：继续回回合；音乐开关；帮助返回系统菜单；存档画面右软键返回且不存 */
    @Test
    public void systemMenuItemsReturn() throws Exception {
        newGameWithFiles();
        systemMenu();
        Phone.press(Phone.FIRE);                 // 继续
        Phone.waitFor(123);
        systemMenu();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Music starts off because `startWithFiles` answered the music prompt with RIGHT_SOFT, so
        // the first FIRE switches it on.
        Phone.press(Phone.FIRE);                 // 音乐：开
        assertEquals(Boolean.TRUE, Phone.get("GameCanvas", "musicOn"));
        Phone.press(Phone.FIRE);                 // 音乐：关
        assertEquals(Boolean.FALSE, Phone.get("GameCanvas", "musicOn"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(104);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(146);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(96);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(146);
        // Slot titles still show the defaults, which proves that backing out of the save screen
        // wrote nothing.
        assertEquals("[自动存档, 存档一, 存档二]", Arrays.toString(names()));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(123);
    }
}
