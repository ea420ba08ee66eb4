/*
 * Plays single turns in the emulator with the outcome pinned down: the dice are fixed through
 * `remoteDiceSet` and `remoteDiceFace`, and ownership and levels are written directly into the
 * live `tileOwners` and `tileLevels` arrays. Those arrays come from `Phone.ints` without copying,
 * so writing an element changes the board the game uses. Each test starts from `toFirstTurn`,
 * moves player 0 to a chosen tile, rolls, answers the landing dialog, and then checks cash, bank,
 * owners and the calendar. Tests that need the computer's turn to finish wait on `currentPlayer`
 * rather than on a screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.junit.Test;

/** 一个回合：掷骰、行走、买地、升级、过路费、换人与日历、地图、统计 */
public class TurnTest {
    /** 默认开局（第一位人类，第二位电脑，各 25 万现金、25 万存款）到第一个回合菜单；神仙、狗、宝箱移到远处 */
    private static void toFirstTurn() throws Exception {
        Phone.newGame();
        for (int i = 0; i < 5; i++) {
            // Gods and occupied board-effect slots are parked on tile 76 so that none lands on the
            // tiles 50 to 54 these tests use; null effect slots are skipped because `put` needs an
            // object.
            Phone.put("gods", i, "tileIndex", 76);
        }
        Object effects = Phone.get("GameCanvas", "boardEffects");
        for (int i = 0; i < Array.getLength(effects); i++) {
            if (Array.get(effects, i) != null) {
                Phone.put("boardEffects", i, "index", 76);
            }
        }
    }

    /** 人物编号（tileOwners 里记的地主） */
    private static int id(int player) throws Exception {
        // `tileOwners` records this character number, not the player index, so expected owners are
        // derived from it.
        return ((int[][]) Phone.get("GameCanvas", "playerConfigs"))[player][0];
    }

    /** 从 tile 顺行，遥控骰子定为 steps 点，在回合菜单按 OK 掷骰，等到落地事件 114 */
    private static void roll(int tile, int steps) throws Exception {
        // `reverse` is cleared so the token moves forward. The face is zero-based: `roll(50, 2)`
        // sets face 1 and lands the token on tile 52.
        Phone.put("players", 0, "tileIndex", tile);
        Phone.put("players", 0, "reverse", false);
        Phone.put("players", 0, "remoteDiceSet", true);
        Phone.set("GameCanvas", "remoteDiceFace", steps - 1);
        Phone.press(Phone.FIRE);
        Phone.waitFor(114);
        // After screen 114 appears, the dialog still needs time to draw before keys reach it.
        Thread.sleep(300);      // 等对话框画出来
    }

    /** 按住一个键 ms 毫秒（地图只在按住时卷动） */
    private static void hold(int key, int ms) throws Exception {
        // Unlike `Phone.press`, the key stays down for `ms` milliseconds, long enough for the game
        // to act on a held key.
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
        Phone.put("players", 0, "tileIndex", 1);
        Phone.put("players", 0, "reverse", false);
        Phone.press(Phone.FIRE);
        // The face is read right after the press, before the token has moved, and 1 is added
        // because faces are zero-based.
        int steps = Phone.num("die1Face") + 1;
        assertTrue(steps >= 1 && steps <= 6);
        Phone.waitFor(114);
        assertEquals(1 + steps, Phone.at("players", 0, "tileIndex"));
        // `stepsLeft` is a static field of `Player2`, so `get` reads it without an instance; 0
        // shows that the whole move was used up.
        assertEquals(0, ((Number) Phone.get("Player2", "stepsLeft")).intValue());
    }

    /** 空地“是否买下此地？”选“是”：付地价，地归自己，地上显示地主 */
    @Test
    public void yesBuysTheEmptyLot() throws Exception {
        toFirstTurn();
        roll(50, 2);
        Phone.press(Phone.FIRE);
        // The lot on tile 52 costs 3600, so cash falls from 250000 to 246400;
        // `sprites[52].ownerId` shows that the board sprite was updated as well.
        assertEquals(250000 - 3600, Phone.at("players", 0, "cash"));
        assertEquals(id(0), Phone.ints("tileOwners")[52]);
        assertEquals(0, Phone.ints("tileLevels")[52]);
        assertEquals(id(0), Phone.at("sprites", 52, "ownerId"));
    }

    /** 选“否”不买；回合交给电脑，电脑走完后回到玩家，日历过了一天 */
    @Test
    public void noLeavesTheLotAndTheTurnGoesRound() throws Exception {
        toFirstTurn();
        roll(50, 2);
        // RIGHT moves the dialog choice to "no".
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(-1, Phone.ints("tileOwners")[52]);
        assertEquals(250000, Phone.at("players", 0, "cash"));
        // The turn has passed to player 1, but the day has not yet advanced; it becomes 2 only
        // once play returns to player 0.
        assertEquals(1, Phone.num("currentPlayer"));
        assertEquals(1, Phone.num("gameDay"));
        Phone.waitTurn(0);
        Phone.waitFor(123);
        assertEquals(2, Phone.num("gameDay"));
        assertEquals(1, Phone.num("gameMonth"));
    }

    /** 自己的地“是否升级此地？”选“是”：升一级，付地价的五分之一 */
    @Test
    public void yesUpgradesOwnLot() throws Exception {
        toFirstTurn();
        Phone.ints("tileOwners")[52] = id(0);
        Phone.ints("tileLevels")[52] = 2;
        roll(50, 2);
        Phone.press(Phone.FIRE);
        assertEquals(3, Phone.ints("tileLevels")[52]);
        // Upgrading from level 2 to 3 costs a fifth of the 3600 land price, which is 720.
        assertEquals(250000 - 720, Phone.at("players", 0, "cash"));
        assertEquals(1, Phone.num("currentPlayer"));
    }

    /** 别人的地：按整条街各块地的等级算过路费，从现金付出，记入地主的存款 */
    @Test
    public void tollOfTheWholeStreetGoesToTheOwner() throws Exception {
        toFirstTurn();
        int[] owner = Phone.ints("tileOwners");
        int[] level = Phone.ints("tileLevels");
        owner[51] = id(1); level[51] = 1;   // 3600 * 50%
        owner[52] = id(1); level[52] = 0;   // 3600 * 20%
        owner[53] = id(1); level[53] = 3;   // 3600 * 320%
        owner[54] = id(0); level[54] = 5;   // 自己的，不算
        // Landing on tile 52 charges for the owner's lots 51, 52 and 53, but not for 54, which
        // belongs to player 0.
        roll(50, 2);
        Phone.waitTurn(1);
        // The toll is 1800 + 720 + 11520 = 14040, so the payer's cash ends at 235960 and the
        // owner's bank balance at 264040.
        int toll = 1800 + 720 + 11520;
        assertEquals(250000 - toll, Phone.at("players", 0, "cash"));
        assertEquals(250000 + toll, Phone.at("players", 1, "bank"));
    }

    /** 地主住院：免收过路费 */
    @Test
    public void noTollWhileTheOwnerIsInHospital() throws Exception {
        toFirstTurn();
        Phone.ints("tileOwners")[52] = id(1);
        // Level 4 makes sure that a toll would be non-zero if the hospital rule did not apply.
        Phone.ints("tileLevels")[52] = 4;
        Phone.put("players", 1, "inHospital", Boolean.TRUE);
        roll(50, 2);
        Phone.waitTurn(1);
        assertEquals(250000, Phone.at("players", 0, "cash"));
        assertEquals(250000, Phone.at("players", 1, "bank"));
    }

    /** 现金不够买地：“现金不够 操作失败”，地不变，回合照常交出 */
    @Test
    public void shortCashFailsTheBuyAndPlayGoesOn() throws Exception {
        toFirstTurn();
        Phone.put("players", 0, "cash", 1000);
        roll(50, 2);
        Phone.press(Phone.FIRE);
        // The buy attempt with 1000 cash against a 3600 price shows screen 159.
        assertEquals(159, Phone.screen());
        Phone.waitTurn(1);
        assertEquals(-1, Phone.ints("tileOwners")[52]);
        assertEquals(1000, Phone.at("players", 0, "cash"));
    }

    /** 破产的玩家被跳过；一月三十日之后是二月一日 */
    @Test
    public void turnSkipsABankruptPlayerAndTheMonthTurns() throws Exception {
        toFirstTurn();
        Phone.put("players", 1, "bankrupt", Boolean.TRUE);
        Phone.set("GameCanvas", "gameDay", 30);
        roll(50, 2);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        // With player 1 bankrupt, the turn comes straight back to player 0, and day 30 of month 1
        // rolls over to day 1 of month 2.
        assertEquals(0, Phone.num("currentPlayer"));
        assertEquals(1, Phone.num("gameDay"));
        assertEquals(2, Phone.num("gameMonth"));
        Phone.waitFor(123);
    }

    /** 地图：方向键卷动地图，右软键回到回合菜单 */
    @Test
    public void mapScrollsAndReturns() throws Exception {
        toFirstTurn();
        for (int i = 0; i < 3; i++) {
            // Three RIGHT presses select the map icon on the turn menu.
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(147);
        int x = ((Number) Phone.get("TileMap", "offsetX")).intValue();
        int y = ((Number) Phone.get("TileMap", "offsetY")).intValue();
        // The scroll key is chosen from the sign of the current offset, and the test only checks
        // that the offset changed, not by how much.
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
        int[] owner = Phone.ints("tileOwners");
        int[] level = Phone.ints("tileLevels");
        owner[51] = id(1); level[51] = 0;
        owner[52] = id(1); level[52] = 2;
        // Player 1 is given lots at levels 0, 2 and 1 across two streets, and the stats screen
        // sorts them into one empty lot, one house and one enterprise.
        owner[6] = id(1); owner[7] = id(1); level[6] = 1; level[7] = 1;
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(145);
        assertEquals(0, Phone.num("statsTab"));
        // Two RIGHT presses are needed before `statsTab` reads 1; a single LEFT press then brings
        // it back to 0.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals(1, Phone.num("statsTab"));
        assertEquals(1, Phone.at("players", 1, "houseCount"));
        assertEquals(1, Phone.at("players", 1, "emptyLotCount"));
        assertEquals(1, Phone.at("players", 1, "enterpriseCount"));
        Phone.press(Phone.LEFT);
        assertEquals(0, Phone.num("statsTab"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(123);
    }
}
