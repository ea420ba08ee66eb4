import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.junit.Test;

/** 一个回合：掷骰、行走、买地、升级、过路费、换人与日历、地图、统计 */
public class TurnTest {
    /** 默认开局（第一位人类，第二位电脑，各 25 万现金、25 万存款）到第一个回合菜单；神仙、狗、宝箱移到远处 */
    private static void toFirstTurn() throws Exception {
        Phone.start();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(98);
        Phone.press(Phone.FIRE);
        Phone.waitFor(107);
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
        for (int i = 0; i < 5; i++) {
            put(Array.get(Phone.get("GameCanvas", "buildings"), i), "lifeTimer", 76);
        }
        Object effects = Phone.get("GameCanvas", "cardEffects");
        for (int i = 0; i < Array.getLength(effects); i++) {
            if (Array.get(effects, i) != null) {
                put(Array.get(effects, i), "index", 76);
            }
        }
    }

    private static Object player(int i) throws Exception {
        return Array.get(Phone.get("GameCanvas", "players"), i);
    }

    private static void put(Object o, String name, Object value) throws Exception {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static int[] ints(String name) throws Exception {
        return (int[]) Phone.get("GameCanvas", name);
    }

    private static int num(String name) throws Exception {
        return ((Number) Phone.get("GameCanvas", name)).intValue();
    }

    /** 人物编号（targetIds 里记的地主） */
    private static int id(int player) throws Exception {
        return ((int[][]) Phone.get("GameCanvas", "cellLayouts"))[player][0];
    }

    /** 从 tile 顺行，遥控骰子定为 steps 点，在回合菜单按 OK 掷骰，等到落地事件 114 */
    private static void roll(int tile, int steps) throws Exception {
        put(player(0), "lifeTimer", tile);
        put(player(0), "reverse", false);
        put(player(0), "flagR", true);
        Phone.set("GameCanvas", "footerFrame", steps - 1);
        Phone.press(Phone.FIRE);
        Phone.waitFor(114);
        Thread.sleep(300);      // 等对话框画出来
    }

    /** 等到轮到第 p 位玩家 */
    private static void waitTurn(int p) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (num("currentPlayer") != p) {
            assertTrue("still player " + num("currentPlayer"), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** 按住一个键 ms 毫秒（地图只在按住时卷动） */
    private static void hold(int key, int ms) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(ms);
        display.keyReleased(key);
        Thread.sleep(100);
    }

    /** 掷骰：1 到 6 点，棋子顺行走完这么多格，落地后进入落地事件 */
    @Test
    public void diceMovesTheTokenAndLands() throws Exception {
        toFirstTurn();
        put(player(0), "lifeTimer", 1);
        put(player(0), "reverse", false);
        Phone.press(Phone.FIRE);
        int steps = num("choiceA") + 1;
        assertTrue(steps >= 1 && steps <= 6);
        Phone.waitFor(114);
        assertEquals(1 + steps, Phone.at("players", 0, "lifeTimer"));
        assertEquals(0, ((Number) Phone.get("Player2", "stepsLeft")).intValue());
    }

    /** 空地“是否买下此地？”选“是”：付地价，地归自己，地上显示地主 */
    @Test
    public void yesBuysTheEmptyLot() throws Exception {
        toFirstTurn();
        roll(50, 2);
        Phone.press(Phone.FIRE);
        assertEquals(250000 - 3600, Phone.at("players", 0, "cash"));
        assertEquals(id(0), ints("targetIds")[52]);
        assertEquals(0, ints("cardUses")[52]);
        assertEquals(id(0), Phone.at("sprites", 52, "frame"));
    }

    /** 选“否”不买；回合交给电脑，电脑走完后回到玩家，日历过了一天 */
    @Test
    public void noLeavesTheLotAndTheTurnGoesRound() throws Exception {
        toFirstTurn();
        roll(50, 2);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(-1, ints("targetIds")[52]);
        assertEquals(250000, Phone.at("players", 0, "cash"));
        assertEquals(1, num("currentPlayer"));
        assertEquals(1, num("cursorX2"));
        waitTurn(0);
        Phone.waitFor(123);
        assertEquals(2, num("cursorX2"));
        assertEquals(1, num("cursorY2"));
    }

    /** 自己的地“是否升级此地？”选“是”：升一级，付地价的五分之一 */
    @Test
    public void yesUpgradesOwnLot() throws Exception {
        toFirstTurn();
        ints("targetIds")[52] = id(0);
        ints("cardUses")[52] = 2;
        roll(50, 2);
        Phone.press(Phone.FIRE);
        assertEquals(3, ints("cardUses")[52]);
        assertEquals(250000 - 720, Phone.at("players", 0, "cash"));
        assertEquals(1, num("currentPlayer"));
    }

    /** 别人的地：按整条街各块地的等级算过路费，从现金付出，记入地主的存款 */
    @Test
    public void tollOfTheWholeStreetGoesToTheOwner() throws Exception {
        toFirstTurn();
        int[] owner = ints("targetIds");
        int[] level = ints("cardUses");
        owner[51] = id(1); level[51] = 1;   // 3600 * 50%
        owner[52] = id(1); level[52] = 0;   // 3600 * 20%
        owner[53] = id(1); level[53] = 3;   // 3600 * 320%
        owner[54] = id(0); level[54] = 5;   // 自己的，不算
        roll(50, 2);
        waitTurn(1);
        int toll = 1800 + 720 + 11520;
        assertEquals(250000 - toll, Phone.at("players", 0, "cash"));
        assertEquals(250000 + toll, Phone.at("players", 1, "bank"));
    }

    /** 地主住院：免收过路费 */
    @Test
    public void noTollWhileTheOwnerIsInHospital() throws Exception {
        toFirstTurn();
        ints("targetIds")[52] = id(1);
        ints("cardUses")[52] = 4;
        put(player(1), "showBubble", Boolean.TRUE);
        roll(50, 2);
        waitTurn(1);
        assertEquals(250000, Phone.at("players", 0, "cash"));
        assertEquals(250000, Phone.at("players", 1, "bank"));
    }

    /** 现金不够买地：“现金不够 操作失败”，地不变，回合照常交出 */
    @Test
    public void shortCashFailsTheBuyAndPlayGoesOn() throws Exception {
        toFirstTurn();
        put(player(0), "cash", 1000);
        roll(50, 2);
        Phone.press(Phone.FIRE);
        assertEquals(159, Phone.screen());
        waitTurn(1);
        assertEquals(-1, ints("targetIds")[52]);
        assertEquals(1000, Phone.at("players", 0, "cash"));
    }

    /** 破产的玩家被跳过；一月三十日之后是二月一日 */
    @Test
    public void turnSkipsABankruptPlayerAndTheMonthTurns() throws Exception {
        toFirstTurn();
        put(player(1), "bonus", Boolean.TRUE);
        Phone.set("GameCanvas", "cursorX2", 30);
        roll(50, 2);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(0, num("currentPlayer"));
        assertEquals(1, num("cursorX2"));
        assertEquals(2, num("cursorY2"));
        Phone.waitFor(123);
    }

    /** 地图：方向键卷动地图，右软键回到回合菜单 */
    @Test
    public void mapScrollsAndReturns() throws Exception {
        toFirstTurn();
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(147);
        int x = ((Number) Phone.get("TileMap", "offsetX")).intValue();
        int y = ((Number) Phone.get("TileMap", "offsetY")).intValue();
        hold(x < 0 ? Phone.LEFT : Phone.RIGHT, 400);
        int x2 = ((Number) Phone.get("TileMap", "offsetX")).intValue();
        hold(y < 0 ? Phone.UP : Phone.DOWN, 400);
        int y2 = ((Number) Phone.get("TileMap", "offsetY")).intValue();
        assertTrue(x2 != x);
        assertTrue(y2 != y);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(123);
    }

    /** 统计：左右键换人，显示现金、存款、点券、房屋数；右软键返回 */
    @Test
    public void statsSwitchPlayersAndReturn() throws Exception {
        toFirstTurn();
        int[] owner = ints("targetIds");
        int[] level = ints("cardUses");
        owner[51] = id(1); level[51] = 0;
        owner[52] = id(1); level[52] = 2;
        owner[6] = id(1); owner[7] = id(1); level[6] = 1; level[7] = 1;
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(145);
        assertEquals(0, num("menuChoice"));
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals(1, num("menuChoice"));
        assertEquals(1, Phone.at("players", 1, "scoreA"));
        assertEquals(1, Phone.at("players", 1, "scoreB"));
        assertEquals(1, Phone.at("players", 1, "scoreC"));
        Phone.press(Phone.LEFT);
        assertEquals(0, num("menuChoice"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(123);
    }
}
