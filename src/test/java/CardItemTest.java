/*
 * Exercises each card and item held by the human in a two-player game. start gives player 0
 * exactly one card or item of a chosen kind and puts the computer far away. useFirst then opens
 * the card or item list from the turn menu and uses the first entry. The aiming, result and walk
 * helpers poll screen and state until the effect can be checked. Tiles near 30 and 31 are used,
 * and owners are compared as the owner numbers ME and CPU, not as player indices.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardItemTest {
    static void place(int p, int tile) throws Exception {
        // Only the tile index changes; world coordinates stay unless a test sets them too.
        Phone.put("players", p, "tileIndex", Integer.valueOf(tile));
    }

    static int of(int p, String name) throws Exception {
        return Phone.at("players", p, name);
    }

    /**
     * Player index 0 is stored as owner 1 and index 1 as owner 2, and the tileOwners assertions
     * rely on this.
     */
    static final int ME = 1, CPU = 2;     // tileOwners 里的地主编号

    /** 开局到回合菜单；玩家 0 只有一件卡片或道具，两人朝前走，电脑在 80 格 */
    static void start(boolean cards, int kind) throws Exception {
        Phone.newGame();
        // A fresh 12-slot array with only slot 0 set; with the count at 1, slot 0 is the only
        // usable entry.
        int[] kinds = new int[12];
        kinds[0] = kind;
        Phone.put("players", 0, cards ? "cardKinds" : "itemKinds", kinds);
        Phone.put("players", 0, cards ? "cardCount" : "itemCount", Integer.valueOf(1));
        Phone.put("players", 0, "reverse", Boolean.FALSE);
        Phone.put("players", 1, "reverse", Boolean.FALSE);
        // Tile 80 keeps the computer away from the tiles near 30 that most tests use.
        place(1, 80);
    }

    static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Phone.press(key);
        }
    }

    /** 回合菜单 → 卡片（121）或道具（131），用第一件 */
    static void useFirst(boolean cards) throws Exception {
        // One RIGHT moves the turn-menu cursor to items and a second to cards; the list screen is
        // awaited before FIRE uses the first entry.
        Phone.press(Phone.RIGHT);
        if (cards) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor(cards ? 121 : 131);
        Phone.press(Phone.FIRE);
    }

    /** 等光标画面的泡泡消失（之前按键无效） */
    static void aim(int screen) throws Exception {
        Phone.waitFor(screen);
        // Keys pressed while the player's bubble shows are ignored, so aiming must wait for
        // bubbleActive to clear.
        while (Phone.flag("players", 0, "bubbleActive")) {
            Thread.sleep(50);
        }
    }

    /** 等卡片动画放完、结果出现在 122 */
    static void waitResult() throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, for actionState 1; if it never
        // arrives, the screen assertion fails instead.
        for (int i = 0; i < 200 && Phone.num("actionState") != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(122, Phone.screen());
    }

    /** 等走完（离开 101），返回停下的格子 */
    static int walk() throws Exception {
        // Waiting for 101 first keeps a check made before the walk starts from returning the old
        // tile.
        Phone.waitFor(101);
        while (Phone.screen() == 101) {
            Thread.sleep(20);
        }
        return of(0, "tileIndex");
    }

    /** 从 30 往右找 t，t+1 上没有神仙、狗、宝箱（光标跳过它们） */
    static int freeAhead() throws Exception {
        // The search has no upper bound and relies on a match beyond 30; for i above 1 the
        // short-circuit skips the board-effect index, so only effects 0 and 1 are checked.
        for (int t = 30;; t++) {
            boolean free = true;
            for (int i = 0; i < 5; i++) {
                free &= Phone.at("gods", i, "tileIndex") != t + 1 && (i > 1 || Phone.at("boardEffects", i, "index") != t + 1);
            }
            if (free) {
                return t;
            }
        }
    }

    /** 购地卡：无主的地上“使用失败”，卡留着；电脑的房子上用，地连房子归自己 */
    @Test
    public void buyCardTakesTheLotUnderfoot() throws Exception {
        start(true, 0);
        place(0, 31);
        useFirst(true);
        waitResult();
        // A failed use leaves cardSucceeded false, the tile unowned and the card kept; FIRE then
        // returns to the turn menu so the same card can be tried again.
        assertEquals(Boolean.FALSE, Phone.get("GameCanvas", "cardSucceeded"));
        assertEquals(-1, Phone.ints("tileOwners")[31]);
        assertEquals(1, of(0, "cardCount"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);

        // The second use is on a level-2 building owned by the computer, and the card must take
        // the lot with its level unchanged.
        Phone.ints("tileOwners")[31] = CPU;
        Phone.ints("tileLevels")[31] = 2;
        useFirst(true);
        waitResult();
        assertEquals(ME, Phone.ints("tileOwners")[31]);
        assertEquals(2, Phone.ints("tileLevels")[31]);
        assertEquals(0, of(0, "cardCount"));
    }

    /** 陷害卡：光标（124）右移一格对准电脑，他被送进医院 */
    @Test
    public void trapCardAimedWithTheCursor() throws Exception {
        start(true, 9);
        int t = freeAhead();
        place(0, t);
        place(1, t + 1);
        useFirst(true);
        Phone.waitFor(124);
        // One RIGHT from t moves the cursor to t + 1, which freeAhead chose so that nothing makes
        // the cursor skip it.
        Phone.press(Phone.RIGHT);
        assertEquals(t + 1, Phone.num("targetTile"));
        Phone.press(Phone.FIRE);
        waitResult();
        assertEquals(0, of(0, "cardCount"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(130);
        Phone.waitFor(123);
        assertEquals(8, of(1, "tileIndex"));  // 医院
        assertEquals(3, of(1, "hospitalDays"));
    }

    /** 转向卡：两人同格，152 选第二位，只有他转身，卡用掉 */
    @Test
    public void turnCardChoosesAmongPlayersOnTheTile() throws Exception {
        start(true, 6);
        place(0, 31);
        place(1, 31);
        useFirst(true);
        Phone.waitFor(124);
        Phone.press(Phone.FIRE);
        // Screen 152 lists the players on the aimed tile; DOWN selects the second one, the
        // computer.
        Phone.waitFor(152);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        waitResult();
        assertTrue(Phone.flag("players", 1, "reverse"));
        assertFalse(Phone.flag("players", 0, "reverse"));
        assertEquals(0, of(0, "cardCount"));
    }

    /** 路障放在前一格（133），掷骰后停在那里 */
    @Test
    public void roadblockStopsTheWalk() throws Exception {
        start(false, 2);
        int t = freeAhead();
        place(0, t);
        // With effectCount 4, the roadblock must go into slot 2 and leave slot 3 inactive; the
        // slot numbers are asserted below.
        Phone.set("GameCanvas", "effectCount", Integer.valueOf(4));     // 两个空位：路障只占一个
        useFirst(false);
        aim(133);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
        assertEquals(0, of(0, "itemCount"));
        assertEquals(t + 1, Phone.at("boardEffects", 2, "index"));
        assertFalse(Phone.flag("boardEffects", 3, "active"));
        Phone.press(Phone.FIRE);
        // From t, any roll stops on the roadblock at t + 1, and the roadblock is then used up.
        assertEquals(t + 1, walk());
        assertFalse(Phone.flag("boardEffects", 2, "active"));
    }

    /** 机器工人：电脑的地上道具使用失败（132），道具留着；自己的房子上升一级，之后盖房不再算在这一格上 */
    @Test
    public void robotWorkerRaisesOnlyOwnBuildings() throws Exception {
        start(false, 5);
        place(0, 31);
        Phone.put("players", 0, "worldX", Phone.ints("tileX")[31]);     // 镜头对着 31，机器工人从右边进来
        Phone.put("players", 0, "worldY", Phone.ints("tileY")[31]);
        // The first use, on the computer's level-1 building, must fail and keep the item; the
        // second, on the player's own level-2 building, raises it to 3.
        Phone.ints("tileOwners")[31] = CPU;
        Phone.ints("tileLevels")[31] = 1;
        useFirst(false);
        aim(133);
        Phone.press(Phone.FIRE);
        Phone.waitFor(132);
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
        assertEquals(1, Phone.ints("tileLevels")[31]);
        assertEquals(1, of(0, "itemCount"));

        Phone.ints("tileOwners")[31] = ME;
        Phone.ints("tileLevels")[31] = 2;
        useFirst(false);
        aim(133);
        Phone.press(Phone.FIRE);
        Phone.waitFor(135);
        Phone.waitFor(123);
        assertEquals(3, Phone.ints("tileLevels")[31]);
        // robotWorkerBuild must be back to false after the raise.
        assertEquals(Boolean.FALSE, Phone.get("GameCanvas", "robotWorkerBuild"));
    }

    /** 遥控骰子：134 按三次右键选 4，走 4 格 */
    @Test
    public void remoteDiceSetsTheRoll() throws Exception {
        start(false, 4);
        place(0, 30);
        useFirst(false);
        Phone.waitFor(134);
        // Three RIGHT presses from face 1 select face 4, so from tile 30 the walk ends on 34.
        press(Phone.RIGHT, 3);
        Phone.press(Phone.FIRE);
        assertEquals(34, walk());
        assertEquals(0, of(0, "itemCount"));
    }

    /** 汽车：上车（139）后掷三个骰子 */
    @Test
    public void carRollsThreeDice() throws Exception {
        start(false, 3);
        place(0, 30);
        useFirst(false);
        Phone.waitFor(123);
        assertTrue(Phone.flag("players", 0, "inCar"));
        Phone.press(Phone.FIRE);
        Phone.waitFor(113);
        press(Phone.RIGHT, 2);
        Phone.press(Phone.FIRE);
        // The sum of the three stored faces plus 3 gives the steps, so each stored face is one
        // below its points; faces 0, 2 and 5 from tile 30 end on 40.
        assertEquals(30 + Phone.num("die1Face") + Phone.num("die2Face") + Phone.num("die3Face") + 3, walk());
    }

    /** 传送机：光标右移三格（136），人到那一格 */
    @Test
    public void teleportMovesToTheChosenTile() throws Exception {
        start(false, 6);
        place(0, 30);
        useFirst(false);
        aim(136);
        press(Phone.RIGHT, 3);
        Phone.press(Phone.FIRE);
        assertEquals(0, of(0, "itemCount"));
        // The tile index is read only after screen 137 is left.
        while (Phone.screen() == 137) {
            Thread.sleep(20);
        }
        assertEquals(33, of(0, "tileIndex"));
    }

    /** 飞弹：打中电脑（148），房子降一级，他住院 */
    @Test
    public void missileSendsTheOneStruckToHospital() throws Exception {
        start(false, 7);
        place(0, 30);
        // The computer stands on its own level-2 building three tiles ahead, on the tile the
        // missile is aimed at.
        place(1, 33);
        Phone.ints("tileOwners")[33] = CPU;
        Phone.ints("tileLevels")[33] = 2;
        useFirst(false);
        aim(136);
        press(Phone.RIGHT, 3);
        Phone.press(Phone.FIRE);
        Phone.waitFor(130);
        Phone.waitFor(123);
        assertEquals(8, of(1, "tileIndex"));
        assertEquals(3, of(1, "hospitalDays"));
        assertEquals(1, Phone.ints("tileLevels")[33]);
        assertEquals(0, of(0, "itemCount"));
    }
}
