/*
 * Drives one-human-versus-computer games to check that the computer player's turn runs without any
 * key presses. Each test starts a game and calls landNext to rig where the human and the computer
 * stop next. landNext does this by moving a player beside a free tile and forcing a one-point
 * remote-dice roll. The test then plays the human turn with playHumanTurn and waits with
 * waitForHumanMenu, which records the screens the computer passes through. Last it checks those
 * screens and the game state. The order matters: landNext only prepares the next roll, and both
 * waits poll the shared game state until it changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;

import org.junit.Test;

public class AiTest {
    /**
     * Index into the players array of whoever's turn it is; 0 is the human in the default setup.
     */
    static int current() throws Exception {
        return Phone.num("currentPlayer");
    }

    /** 默认设置（一人一电脑）开局，到第一位玩家的回合菜单 */
    static void newGame() throws Exception {
        Phone.newGame();
        assertEquals(0, current());
    }

    /** 玩家掷骰子走完自己的回合（弹窗用按键回答），直到轮到电脑 */
    static void playHumanTurn() throws Exception {
        Phone.press(Phone.FIRE);                // 图标 0：掷骰子
        // The loop polls instead of waiting on events, so a 30-second deadline turns a stuck turn
        // into a failed assertion that names the current screen.
        long end = System.currentTimeMillis() + 30000;
        while (current() == 0) {
            assertTrue("human turn stuck at " + Phone.screen(), System.currentTimeMillis() < end);
            int s = Phone.screen();
            // Shop and bank screens are left with the right soft key so the human buys nothing,
            // the other listed popups are dismissed with FIRE, and any other screen only needs
            // time.
            if (s == 116 || s == 117 || s == 118) {
                Phone.press(Phone.RIGHT_SOFT);  // 商店、银行：离开
            } else if (s == 114 || s == 115 || s == 119 || s == 120 || s == 149 || s == 151 || s == 97) {
                Phone.press(Phone.FIRE);
            } else {
                Thread.sleep(100);
            }
        }
    }

    /** 不按键，等电脑的回合走完，回到玩家的回合菜单；返回电脑回合里经过的画面 */
    static String waitForHumanMenu() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Starts as a single space so every recorded screen is wrapped in spaces, and callers can
        // search for " 113 " without matching part of a longer number.
        String seen = " ";
        // The loop ends only when the human's own turn menu is up: screen 123 and current player 0
        // must both hold.
        while (Phone.screen() != 123 || current() != 0) {
            assertTrue("CPU turn stuck at " + Phone.screen() + ", seen" + seen, System.currentTimeMillis() < end);
            // Only a change of screen is recorded, so a screen seen over many polls appears once,
            // while a screen revisited later appears again; polls reading 113, 113, 101, 113 give
            // " 113 101 113 ".
            if (!seen.endsWith(" " + Phone.screen() + " ")) {
                seen += Phone.screen() + " ";
            }
            Thread.sleep(20);
        }
        return seen;
    }

    /** 让玩家 p 下一次用遥控骰子走一步，落在一块 kind 类、格上无神仙、狗、宝箱、其他玩家的格子上；电脑不用道具和卡片 */
    static int landNext(int p, int kind) throws Exception {
        // Picks the first tile of the wanted kind that is unowned and clear of gods, board effects
        // and both players, then moves player p to the tile just before it in p's walking
        // direction.
        int[] kinds = Phone.ints("tileKinds");
        int n = kinds.length;
        int cell = -1;
        for (int c = 0; c < n && cell < 0; c++) {
            // tileOwners is read again for each tile; -1 marks an unowned tile.
            boolean free = kinds[c] == kind && Phone.ints("tileOwners")[c] == -1;
            for (int k = 0; k < 5; k++) {
                free &= Phone.at("gods", k, "tileIndex") != c;
            }
            for (int k = 0; k < Array.getLength(Phone.get("GameCanvas", "boardEffects")); k++) {
                free &= Phone.at("boardEffects", k, "index") != c;
            }
            // Only two players are checked, which fits the two-player default game; a tile is also
            // rejected when a player stands on either neighbour, since p is about to be placed on
            // one of them.
            for (int k = 0; k < 2; k++) {
                free &= Phone.at("players", k, "tileIndex") != c && Phone.at("players", k, "tileIndex") != (c + 1) % n
                        && Phone.at("players", k, "tileIndex") != (c + n - 1) % n;
            }
            if (free) {
                cell = c;
            }
        }
        assertTrue(cell >= 0);
        // With n = 100 and cell = 0, a forward player starts from 99 and a reversed one from 1;
        // the modulo keeps both one step from tile 0.
        int from = Phone.flag("players", p, "reverse") ? (cell + 1) % n : (cell + n - 1) % n;
        Phone.put("players", p, "tileIndex", from);
        // World coordinates move with the tile index so the sprite position matches the new tile.
        Phone.put("players", p, "worldX", Phone.ints("tileX")[from]);
        Phone.put("players", p, "worldY", Phone.ints("tileY")[from]);
        // The remote-dice flag makes the next roll use remoteDiceFace instead of a random face.
        Phone.put("players", p, "remoteDiceSet", true);
        Phone.set("GameCanvas", "remoteDiceFace", Integer.valueOf(0));     // 遥控骰子 1 点
        // Emptying the computer's items and cards stops it from changing its own route before it
        // rolls.
        if (p == 1) {
            Phone.put("players", p, "itemCount", 0);
            Phone.put("players", p, "cardCount", 0);
        }
        return cell;
    }

    /** 一人一电脑：玩家走完回合后，电脑不按任何键自己掷骰、行走、处理落点，回到玩家的回合菜单 */
    @Test
    public void cpuTurnRunsByItselfToTheHumansNextTurnMenu() throws Exception {
        newGame();
        // Read before the turns so the test can check that one human turn plus one computer turn
        // raise the day by exactly one.
        int day = Phone.num("gameDay");
        landNext(0, 1);
        playHumanTurn();
        String seen = waitForHumanMenu();
        assertTrue(seen, seen.contains(" 113 ") && seen.contains(" 101 ") && seen.contains(" 128 "));   // 掷骰、行走、换人
        assertEquals(day + 1, Phone.num("gameDay"));
    }

    /** 电脑落在商店：用点券自动买道具和卡片，显示“X购买了…”（144），然后轮到玩家 */
    @Test
    public void cpuShopsAtTheShop() throws Exception {
        newGame();
        landNext(0, 1);
        // Kind 6 is the shop here, and 1000 points lets the computer buy; both the point drop and
        // the item or card count are checked.
        landNext(1, 6);
        Phone.put("players", 1, "points", 1000);
        playHumanTurn();
        String seen = waitForHumanMenu();
        assertTrue(seen, seen.contains(" 144 "));
        assertTrue(Phone.at("players", 1, "itemCount") + Phone.at("players", 1, "cardCount") > 0);
        assertTrue(Phone.at("players", 1, "points") < 1000);
    }

    /** 电脑经过银行：现金与存款自动调整（总数不少于16万时留现金8万） */
    @Test
    public void cpuBalancesCashAndBankAtTheBank() throws Exception {
        newGame();
        landNext(0, 1);
        // With 250000 cash and 250000 in the bank, the 500000 total is at least 160000, so the
        // computer keeps 80000 cash and banks 420000; screen 117 must never show.
        landNext(1, 8);
        playHumanTurn();
        String seen = waitForHumanMenu();
        assertTrue(seen, !seen.contains(" 117 "));
        assertEquals(80000, Phone.at("players", 1, "cash"));
        assertEquals(420000, Phone.at("players", 1, "bank"));
    }

    /** 电脑落在自己的空大地块：不按键自己选建筑类型盖起来（aiBuildOnBigLot），付升级费 */
    @Test
    public void cpuBuildsOnItsBigLot() throws Exception {
        newGame();
        landNext(0, 1);
        int cell = landNext(1, 2);
        int[] owners = Phone.ints("tileOwners");
        // A lotParts value of 1 pairs the tile with the next tile, and any other value pairs it
        // with the previous one.
        int other = Phone.ints("lotParts")[cell] == 1 ? cell + 1 : cell - 1;
        // Owners are stored as the owner number from playerConfigs[1][0], not as the player index.
        owners[cell] = owners[other] = ((int[][]) Phone.get("GameCanvas", "playerConfigs"))[1][0];   // 电脑买下的空地
        Phone.ints("tileLevels")[cell] = Phone.ints("tileLevels")[other] = 0;
        playHumanTurn();
        waitForHumanMenu();
        assertEquals(1, Phone.ints("tileLevels")[cell]);
        assertEquals(1, Phone.ints("tileLevels")[other]);
        int type = Phone.ints("buildTypes")[cell];
        assertTrue(type == 1 || type == 2);
        // Building costs a fifth of the tile price; for a price of 50000 the expected cash is
        // 250000 - 10000 = 240000.
        assertEquals(250000 - Phone.ints("tilePrices")[cell] / 5, Phone.at("players", 1, "cash"));
    }

    /** 电脑踩到地雷住院，出院后照样自己掷骰、行走 */
    @Test
    public void cpuPlaysOnAfterAMine() throws Exception {
        newGame();
        landNext(0, 1);
        int cell = landNext(1, 1);
        // Board effect 0 becomes an active kind-3 effect on the computer's landing tile, which
        // must show screen 130 during its turn.
        Phone.put("boardEffects", 0, "index", cell);
        Phone.put("boardEffects", 0, "kind", 3);
        Phone.put("boardEffects", 0, "active", true);
        playHumanTurn();
        assertTrue(waitForHumanMenu().contains(" 130 "));
        // Clearing hospitalDays lets the computer leave hospital, so within the next two rounds it
        // must roll and walk again, shown by screen 101.
        Phone.put("players", 1, "hospitalDays", 0);
        String seen = "";
        for (int i = 0; i < 2; i++) {
            // The human's roll is rigged again each round so its own turn ends quickly on a free
            // lot.
            landNext(0, 1);
            playHumanTurn();
            seen = waitForHumanMenu();
        }
        assertTrue(seen, seen.contains(" 101 "));
    }
}
