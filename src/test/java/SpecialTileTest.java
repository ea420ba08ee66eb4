import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class SpecialTileTest {
    /**
     * These are character ids as stored in tileOwners, not indexes into players.
     */
    static final int ME = 1, CPU = 2;   // 孙小美（人）、沙隆巴斯（电脑）

    static Object p0() throws Exception {
        return Array.get(Phone.get("GameCanvas", "players"), 0);
    }

    static int me(String member) throws Exception {
        return Phone.at("players", 0, member);
    }

    static String lots(String a, String b) throws Exception {
        // The big lot is tiles 61 and 62. This gives [a61, a62, b61, b62].
        return Arrays.toString(new int[] { Phone.ints(a)[61], Phone.ints(a)[62], Phone.ints(b)[61], Phone.ints(b)[62] });
    }

    /** 新游戏，设定大地块 61-62，从 58 走上 tile，按 OK */
    static void landOnLot(int owner, int level, int type, int tile) throws Exception {
        Phone.newGame();
        for (int t = 61; t <= 62; t++) {
            Phone.ints("tileOwners")[t] = owner;
            Phone.ints("tileLevels")[t] = level;
            Phone.ints("buildTypes")[t] = type;
        }
        // Moving from 58 means tile 62 is 4 steps away, so the die face is set to 3.
        walkTo(tile, tile - 58);
        landed(114);
        Phone.press(Phone.FIRE);
    }

    /** 遥控骰子：从 tile-steps 顺行走到 tile */
    static void walkTo(int tile, int steps) throws Exception {
        // remoteDiceFace is zero-based: a face of steps - 1 moves exactly steps tiles. All fields
        // must be set before FIRE rolls.
        Phone.put("players", 0, "tileIndex", tile - steps);
        Phone.put("players", 0, "reverse", false);
        Phone.put("players", 0, "remoteDiceSet", true);
        Phone.set("GameCanvas", "remoteDiceFace", steps - 1);
        Phone.press(Phone.FIRE);
    }

    static void landed(int screen) throws Exception {
        Phone.waitFor(screen);
        // The extra 300 ms gives the landing dialog time to appear before keys are sent.
        Thread.sleep(300);
    }

    static void keys(String s) throws Exception {
        for (char c : s.toCharArray()) {
            // Characters are sent as key codes, e.g. '*' is 42 and '#' is 35.
            Phone.press(c);
        }
    }

    /** 走到无主大地块的后半格，买下：两格都归自己，付一次地价 */
    @Test
    public void buyingABigLotTakesBothTiles() throws Exception {
        // -1 means no owner, no level and no building.
        landOnLot(-1, -1, -1, 62);
        assertEquals("[1, 1, 0, 0]", lots("tileOwners", "tileLevels"));
        // Only one land price of 5500 is charged for both tiles, not 11000.
        assertEquals(250000 - 5500, me("cash"));
    }

    /** 再停在自己的空地：建筑菜单选“旅馆”，两格成为一级旅馆 */
    @Test
    public void ownerBuildsTheChosenBuilding() throws Exception {
        landOnLot(ME, 0, -1, 61);
        Phone.waitFor(115);
        Phone.press(Phone.RIGHT);       // 公园 -> 旅馆
        Phone.press(Phone.FIRE);
        assertEquals("[1, 1, 1, 1]", lots("tileLevels", "buildTypes"));
        // 1100 is the building fee, one fifth of 5500.
        assertEquals(250000 - 1100, me("cash"));
    }

    /** 现金不够付建筑费：什么也没盖，现金不变 */
    @Test
    public void ownerBuildsNothingWithoutTheFee() throws Exception {
        landOnLot(ME, 0, -1, 61);
        Phone.waitFor(115);
        // Cash is cut only after the build menu is open, so the land event itself is unaffected.
        Phone.put("players", 0, "cash", 500);
        Phone.press(Phone.FIRE);
        assertEquals("[0, 0, -1, -1]", lots("tileLevels", "buildTypes"));
        assertEquals(500, me("cash"));
    }

    /** 二级研究所升到三级，随即选一件免费道具（飞弹） */
    @Test
    public void researchInstituteAtLevelThreeGivesAnItem() throws Exception {
        landOnLot(ME, 2, 3, 62);
        Phone.waitFor(119);
        assertEquals("[3, 3, 3, 3]", lots("tileLevels", "buildTypes"));
        assertEquals(250000 - 1100, me("cash"));
        // Two DOWN presses select the third item. It lands in slot 4, after the four starting
        // items.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor(120);
        assertEquals(5, me("itemCount"));
        assertEquals(7, ((int[]) Phone.member(p0(), "itemKinds"))[4]);
    }

    /** 停在电脑的大地块上，拉杆，付费给主人 */
    static int payOwner(int level, int type, int screen) throws Exception {
        landOnLot(CPU, level, type, 61);
        Phone.waitFor(screen);
        // The fee is read from "amount" before FIRE. The owner, player 1, is paid into the bank,
        // not into cash.
        int fee = Phone.num("amount"), bank = Phone.at("players", 1, "bank");
        Phone.press(Phone.FIRE);
        assertEquals(250000 - fee, me("cash"));
        assertEquals(bank + fee, Phone.at("players", 1, "bank"));
        return fee;
    }

    /** 别人的二级旅馆：拉杆，付住宿费给主人，下个回合住宿中、被跳过 */
    @Test
    public void anothersHotelChargesAndKeepsTheGuest() throws Exception {
        // payOwner runs before slotResult is read. For example, days 2 gives 5500 * 2 * 3 / 5 =
        // 6600.
        int fee = payOwner(2, 1, 149), days = Phone.num("slotResult") + 1;
        assertEquals(5500 * days * 3 / 5, fee);
        assertEquals(days, me("hotelDays"));
        // hotelDays is checked at the computer's next turn, after player 0's skipped turn.
        Phone.until(() -> Phone.screen() == 150 && Phone.num("currentPlayer") == 0);
        Phone.waitTurn(1);
        assertEquals(days - 1, me("hotelDays"));
    }

    /** 别人的一级超市：拉杆，付购物费给主人 */
    @Test
    public void anothersSupermarketChargesTheShoppingFee() throws Exception {
        int fee = payOwner(1, 2, 151);
        // * binds tighter than >>. For example, a slotResult of 1 gives 11000 >> 1 = 5500.
        assertEquals(5500 * (Phone.num("slotResult") + 1) >> 1, fee);
    }

    static void fate(int event) throws Exception {
        int seed = 0;
        // Finds a seed whose first nextInt gives the wanted event. Adding 20 and taking % 20 again
        // folds negative remainders into 0..19, e.g. -7 becomes 13. The loop only ends for events
        // 0..19.
        while ((new Random(seed).nextInt() % 20 + 20) % 20 != event) {
            seed++;
        }
        Phone.put("players", 0, "random", new Random(seed));
    }

    /** 命运格：先“就医三天”进医院，出院后再抽到“遗产10000元”，然后生日得一张卡片，又丢失一张 */
    @Test
    public void chanceTileAppliesItsEvents() throws Exception {
        Phone.newGame();
        fate(18);
        // Two steps from 61 lands on the chance tile, 63.
        walkTo(63, 2);
        Phone.waitFor(130);
        Phone.waitTurn(1);
        assertTrue(Phone.flag("players", 0, "inHospital"));
        assertEquals(8, me("tileIndex"));           // 台湾的医院
        // Leaving hospital by hand avoids waiting out the three days.
        Phone.put("players", 0, "inHospital", false);   // 出院
        Phone.put("players", 0, "visible", true);
        Phone.until(() -> Phone.screen() == 123 && Phone.num("currentPlayer") == 0);
        int cash = me("cash");
        fate(3);
        walkTo(63, 2);
        Phone.waitTurn(1);
        assertEquals(cash + 10000, me("cash"));
        // Each pair is an event and its change in cardCount.
        for (int[] event : new int[][] { { 15, 1 }, { 17, -1 } }) {   // 生日获得一张卡片，莫名丢失一张卡片
            Phone.until(() -> Phone.screen() == 123 && Phone.num("currentPlayer") == 0);
            int cards = me("cardCount");
            fate(event[0]);
            walkTo(63, 2);
            Phone.until(() -> me("cardCount") != cards);
            assertEquals(cards + event[1], me("cardCount"));
        }
    }

    /** 命运格之后轮到下一位仍在场的玩家：破产的电脑被跳过，日子前进 */
    @Test
    public void chanceTurnSkipsABankruptPlayer() throws Exception {
        Phone.newGame();
        Object cpu = Array.get(Phone.get("GameCanvas", "players"), 1);
        // getField only finds public fields, so this needs bankrupt to be public on the player
        // class.
        cpu.getClass().getField("bankrupt").setBoolean(cpu, true);
        int day = Phone.num("gameDay");
        fate(3);
        walkTo(63, 2);
        // Waiting for either change keeps the test from hanging. Both are then asserted.
        Phone.until(() -> Phone.num("currentPlayer") != 0 || Phone.num("gameDay") != day);
        assertEquals(0, Phone.num("currentPlayer"));
        assertEquals(day + 1, Phone.num("gameDay"));
    }

    /** 抽奖屋：拉杆后按抽中的结果发奖（道具、卡片、点券、现金） */
    @Test
    public void lotteryGivesTheDrawnPrize() throws Exception {
        Phone.newGame();
        walkTo(60, 2);
        landed(114);
        Phone.press(Phone.FIRE);
        Phone.waitTurn(1);
        // These are deltas from the starting 4 items, 4 cards, 100 points and 250000 cash.
        String got = (me("itemCount") - 4) + " " + (me("cardCount") - 4) + " " + (me("points") - 100) + " " + (me("cash") - 250000);
        // The expected deltas are indexed by slotResult.
        assertEquals("1 0 0 0,0 1 0 0,0 0 150 0,0 0 50 0,0 0 0 0,0 0 0 1000".split(",")[Phone.num("slotResult")], got);
    }

    /** 点券格 93：获得点券20张 */
    @Test
    public void couponTileAddsItsCoupons() throws Exception {
        Phone.newGame();
        walkTo(93, 2);
        Phone.waitTurn(1);
        assertEquals(100 + 20, me("points"));
    }

    /** 路过银行取款：不超过存款，* 清空，# 删一位，1234 元到现金 */
    @Test
    public void passingTheBankWithdrawsTheTypedAmount() throws Exception {
        Phone.newGame();
        walkTo(85, 2);
        Phone.waitFor(117);
        Phone.press(Phone.FIRE);
        Phone.waitFor(118);
        keys("9999999");
        // Typing past the deposit caps the input at 250000. Only the first bankDigitCount digits
        // are compared.
        assertEquals("[2, 5, 0, 0, 0, 0]", Arrays.toString(Arrays.copyOf(Phone.ints("bankDigits"), Phone.num("bankDigitCount"))));
        // * clears, 12345 is typed, and # drops the 5, leaving 1234.
        keys("*12345#");
        Phone.press(Phone.FIRE);
        assertEquals(250000 + 1234, me("cash"));
        assertEquals(250000 - 1234, me("bank"));
        Phone.waitFor(114);
        assertEquals(85, me("tileIndex"));
    }

    /** 商店：买卡，卖卡得半价，按 0 换到道具再买，右软键离开 */
    @Test
    public void shopBuysSellsSwitchesAndLeaves() throws Exception {
        Phone.newGame();
        walkTo(97, 2);
        landed(116);
        Phone.put("players", 0, "points", 500);
        int[] cards = Phone.ints("cardCostList"), items = Phone.ints("itemPrices");
        // The price of the first card on offer.
        int card = cards[((int[][]) Phone.get("GameCanvas", "shopCards"))[0][0]];
        Phone.press(Phone.FIRE);
        assertEquals(5, me("cardCount"));
        assertEquals(500 - card, me("points"));
        // DOWN is pressed until focus leaves area 0, the buy list, so the next FIRE sells.
        while (Phone.num("focusArea") == 0) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertEquals(4, me("cardCount"));
        // Selling pays half the price of card kind 0, using integer division.
        assertEquals(500 - card + cards[0] / 2, me("points"));
        Phone.press('0');
        Phone.until(() -> Phone.num("menuMode") == 1);
        int item = items[((int[][]) Phone.get("GameCanvas", "shopItems"))[0][0]], points = me("points");
        Phone.press(Phone.FIRE);
        assertEquals(5, me("itemCount"));
        assertEquals(points - item, me("points"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitTurn(1);
    }

    /** 点券不够、卡片已满：“点券不足”/“空间不足”，什么也没买 */
    @Test
    public void shopRefusesWithoutCouponsOrRoom() throws Exception {
        Phone.newGame();
        walkTo(97, 2);
        landed(116);
        Phone.put("players", 0, "points", 0);
        Phone.press(Phone.FIRE);
        // Notice 2 means short of points, 1 means no room.
        assertEquals(2, Phone.num("shopNotice"));
        assertEquals(4, me("cardCount"));
        Phone.put("players", 0, "points", 1000);
        // 12 cards counts as full.
        Phone.put("players", 0, "cardCount", 12);
        // The earlier notice must clear before the next FIRE is read.
        Phone.until(() -> Phone.num("shopNotice") == 0);
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.num("shopNotice"));
        assertEquals(1000, me("points"));
    }
}
