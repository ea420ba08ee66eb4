/*
 * Checks gods, board hazards and bankruptcy in games started through Phone. Every test forces the
 * human's next roll with walkOnto, either directly or through onto. Some tests first use tile to
 * find a free tile and put a god or a board effect on it. The test then waits for the expected
 * screens and compares money, position, hospital state or ownership. own writes owner numbers
 * taken from playerConfigs, and broke prepares a player who goes bankrupt as soon as its turn
 * ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GodHazardTest {
    /** 从主菜单开三人局：孙小美（人）先走，沙隆巴斯电脑，加钱夫人电脑 */
    private static void newThreePlayerGame() throws Exception {
        Phone.press(Phone.FIRE);
        Phone.waitFor(107);
        // Four DOWN presses, one LEFT, then four UP presses; the UP presses return the cursor to
        // the row it started on before FIRE confirms.
        for (int i = 0; i < 9; i++) {
            Phone.press(i < 4 ? Phone.DOWN : i == 4 ? Phone.LEFT : Phone.UP);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
    }

    private static int me(String name) throws Exception {
        return Phone.at("players", 0, name);
    }

    /** 小地皮（lot）或落地无事的格子，上面没有神仙、狗、宝箱 */
    private static int tile(boolean lot) throws Exception {
        int[] k = Phone.ints("tileKinds");
        // The search starts at tile 3 and has no upper bound; the i > 1 short-circuit means only
        // board effects 0 and 1 are checked.
        for (int t = 3; ; t++) {
            boolean ok = lot ? k[t] == 1 : k[t] == 3 || k[t] == 7 || k[t] == 10;
            for (int i = 0; i < 5; i++) {
                ok &= Phone.at("gods", i, "tileIndex") != t && (i > 1 || Phone.at("boardEffects", i, "index") != t);
            }
            if (ok) {
                return t;
            }
        }
    }

    /** 从 t 的前一格掷 steps 点 */
    private static void walkOnto(int t, int steps) throws Exception {
        // Steps back against the walking direction; because tile starts at 3, t - 1 is at least 2.
        Phone.put("players", 0, "tileIndex", Phone.flag("players", 0, "reverse") ? t + 1 : t - 1);
        Phone.put("players", 0, "remoteDiceSet", true);
        // Face steps - 1 gives steps points, so 1 lands on t and 3 enters t first and then goes
        // on.
        Phone.set("GameCanvas", "remoteDiceFace", steps - 1);
        Phone.press(Phone.FIRE);
    }

    /** 效果 e 设为 state（1 狗 2 路障 3 地雷 4 宝箱），放到空格上，走上去 */
    private static int onto(int e, int state, int steps) throws Exception {
        int t = tile(false);
        Phone.put("boardEffects", e, "index", t);
        Phone.put("boardEffects", e, "kind", state);
        walkOnto(t, steps);
        return t;
    }

    /** 再轮到孙小美时的画面：123 或 142 */
    private static int myTurn() throws Exception {
        // First waiting for the turn to leave player 0 stops the check from passing while the
        // human's current turn is still running.
        Phone.until(() -> Phone.num("currentPlayer") != 0);
        Phone.until(() -> Phone.num("currentPlayer") == 0 && (Phone.screen() == 123 || Phone.screen() == 142));
        return Phone.screen();
    }

    /** t 归 p，0 级 */
    private static void own(int p, int t) throws Exception {
        // playerConfigs[p][0] is the owner number that tileOwners uses for player p.
        Phone.ints("tileOwners")[t] = ((int[][]) Phone.get("GameCanvas", "playerConfigs"))[p][0];
        Phone.ints("tileLevels")[t] = 0;
    }

    /** p 身无分文住着院：回合一完就破产 */
    private static void broke(int p) throws Exception {
        Phone.put("players", p, "cash", 0);
        Phone.put("players", p, "bank", 0);
        Phone.put("players", p, "inHospital", true);
        Phone.put("players", p, "hospitalDays", 3);
    }

    private static void attach(int god) throws Exception {
        Phone.put("players", 0, "attachedGod", god);
        // Makes the god follow player 0 with its target and board count reset to 0.
        Phone.put("gods", god, "followsPlayer", true);
        Phone.put("gods", god, "targetIndex", 0);
        Phone.put("gods", god, "turnsOnBoard", 0);
    }

    /** 财神上身（125），老虎机（97）转出的钱进银行 */
    @Test
    public void caiShenPossessesThePlayerAndSpinsTheBankSlot() throws Exception {
        Phone.newGame();
        int t = tile(false);
        Phone.put("gods", 0, "tileIndex", t);
        walkOnto(t, 1);
        Phone.waitFor(125);
        Phone.waitFor(97);
        assertEquals(0, me("attachedGod"));
        assertTrue(Phone.flag("gods", 0, "followsPlayer"));
        Phone.press(Phone.FIRE);
        // FIRE stops the slot only after slotStopTick reaches 16; slotResult then indexes
        // godMoneyAmounts for the amount added to the starting 250000 in the bank.
        Phone.until(() -> Phone.num("slotStopTick") >= 16);
        Phone.press(Phone.FIRE);
        assertEquals(250000 + Phone.ints("godMoneyAmounts")[Phone.num("slotResult")], me("bank"));
    }

    /** 穷神上身，老虎机（97）转出的损失先从现金付，存款不成负数 */
    @Test
    public void qiongShenSlotTakesTheLossFromCashFirst() throws Exception {
        Phone.newGame();
        int t = tile(false);
        Phone.put("gods", 4, "tileIndex", t);
        Phone.put("players", 0, "cash", 50000);
        Phone.put("players", 0, "bank", 200);
        walkOnto(t, 1);
        Phone.waitFor(97);
        Phone.press(Phone.FIRE);
        Phone.until(() -> Phone.num("slotStopTick") >= 16);
        Phone.press(Phone.FIRE);
        // The whole loss comes from the 50000 cash, so the 200 in the bank is untouched.
        assertEquals(50000 - Phone.ints("godMoneyAmounts")[Phone.num("slotResult")], me("cash"));
        assertEquals(200, me("bank"));
    }

    /** 穷神跟着人走，过路费付 150%（127） */
    @Test
    public void qiongShenMakesTheTollOneAndAHalf() throws Exception {
        Phone.newGame();
        int t = tile(true);
        own(1, t);
        attach(4);
        walkOnto(t, 1);
        Phone.waitFor(114);
        // The toll screen 114 is dismissed only after tollFlashTick passes 12.
        Phone.until(() -> Phone.num("tollFlashTick") > 12);
        Phone.press(Phone.FIRE);
        Phone.waitFor(127);
        // Twenty percent of the price, then times 1.5, in integer steps; for a price of 30000,
        // 30000 * 20 / 100 = 6000 and 6000 * 15 / 10 = 9000, paid from cash into the owner's bank.
        int toll = Phone.ints("tilePrices")[t] * 20 / 100 * 15 / 10;
        assertEquals(250000 - toll, me("cash"));
        assertEquals(250000 + toll, Phone.at("players", 1, "bank"));
        // The following god ends on the player's tile t.
        assertEquals(t, Phone.at("gods", 4, "tileIndex"));
    }

    /** 期满的神仙在 128 离开，日后在别处再现 */
    @Test
    public void anExpiredGodLeavesAndAppearsAgain() throws Exception {
        Phone.newGame();
        attach(0);
        // With turnsOnBoard at 8 the god's stay ends this round; -1 then marks it off the board,
        // and turnsOffBoard 8 brings it back, seen as turnsOnBoard 1.
        Phone.put("gods", 0, "turnsOnBoard", 8);
        walkOnto(tile(false), 1);
        Phone.until(() -> Phone.at("gods", 0, "turnsOnBoard") == -1);
        assertEquals(-1, me("attachedGod"));
        assertEquals(-1, Phone.at("gods", 0, "tileIndex"));
        Phone.put("gods", 0, "turnsOffBoard", 8);
        Phone.until(() -> Phone.at("gods", 0, "turnsOnBoard") == 1);
        assertTrue(Phone.at("gods", 0, "tileIndex") >= 0);
        assertFalse(Phone.flag("gods", 0, "followsPlayer"));
    }

    /** 狗咬（100），救护车（130），住院跳过回合（142），出院 */
    @Test
    public void dogBiteSendsThePlayerToHospitalForItsDays() throws Exception {
        Phone.newGame();
        onto(0, 1, 1);
        Phone.waitFor(100);
        Phone.waitFor(130);
        Phone.waitFor(142);
        // The hospital tile depends on the country, so it is looked up with countryId.
        assertEquals(Phone.ints("hospitalTiles")[Phone.num("countryId")], me("tileIndex"));
        assertEquals(3, me("hospitalDays"));
        Phone.waitTurn(1);
        // With hospitalDays cut to 0, the next turn still shows 142 and the one after returns to
        // the normal turn menu 123.
        Phone.put("players", 0, "hospitalDays", 0);
        assertEquals(142, myTurn());
        assertEquals(123, myTurn());
        assertTrue(Phone.flag("players", 0, "visible"));
    }

    /** 地雷：送进医院 3 天 */
    @Test
    public void mineSendsThePlayerToHospital() throws Exception {
        Phone.newGame();
        onto(0, 3, 1);
        Phone.waitFor(130);
        Phone.waitTurn(1);
        assertEquals(Phone.ints("hospitalTiles")[Phone.num("countryId")], me("tileIndex"));
        assertEquals(3, me("hospitalDays"));
        // The mine is used up by the hit.
        assertFalse(Phone.flag("boardEffects", 0, "active"));
    }

    /** 掷 3 点，路障在第一格：停下 */
    @Test
    public void roadblockStopsTheWalk() throws Exception {
        Phone.newGame();
        // With 3 steps from the neighbour, t is the first tile entered, so the walk stops there
        // instead of two tiles further on.
        int t = onto(0, 2, 3);
        Phone.waitTurn(1);
        assertEquals(t, me("tileIndex"));
        assertFalse(Phone.flag("boardEffects", 0, "active"));
    }

    /** 宝箱：点券 300 点（108） */
    @Test
    public void treasureBoxGives300Coupons() throws Exception {
        Phone.newGame();
        int points = me("points");
        int t = onto(1, 4, 1);
        Phone.waitFor(108);
        Phone.waitTurn(1);
        assertEquals(points + 300, me("points"));
        // After it is opened, the box is placed on another tile.
        assertTrue(Phone.at("boardEffects", 1, "index") != t);
    }

    /** 付不起过路费：破产（153），游戏失败（156），主菜单 */
    @Test
    public void humanWhoCannotPayLosesTheGame() throws Exception {
        Phone.newGame();
        int t = tile(true);
        own(1, t);
        Phone.put("players", 0, "cash", 0);
        // Only 100 in total, so paying the toll on the computer's lot leads to screen 153.
        Phone.put("players", 0, "bank", 100);
        walkOnto(t, 1);
        Phone.waitFor(114);
        Phone.until(() -> Phone.num("tollFlashTick") > 12);
        Phone.press(Phone.FIRE);
        Phone.waitFor(153);
        Phone.waitFor(156);
        Phone.waitFor(98);
        assertTrue(Phone.flag("players", 0, "bankrupt"));
    }

    /** 胜利（154）回主菜单；同一次运行的下一局三人，电脑破产是 155：地皮收回，其余人接着玩 */
    @Test
    public void lastHumanWinsAndInTheNextGameTheOthersPlayOnAfterABankruptcy() throws Exception {
        Phone.newGame();
        // In the two-player game the computer goes bankrupt after its turn, leaving the human
        // last, so 154 shows.
        broke(1);
        walkOnto(tile(false), 1);
        Phone.waitFor(154);
        Phone.waitFor(98);
        // This is the same run, so the three-player game is set up from the main menu.
        newThreePlayerGame();
        // Tile 1 is given to the computer so that its return to owner -1 after the bankruptcy can
        // be checked.
        own(1, 1);
        broke(1);
        walkOnto(tile(false), 1);
        Phone.waitFor(153);
        Phone.until(() -> Phone.screen() != 153);
        assertEquals(155, Phone.screen());
        Phone.waitTurn(2);
        assertTrue(Phone.flag("players", 1, "bankrupt"));
        assertEquals(-1, Phone.ints("tileOwners")[1]);
        assertEquals(123, myTurn());
    }
}
