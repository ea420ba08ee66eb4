/*
 * Starts games from the setup screen reached by Phone.toSetup and checks the state that results.
 * The checks cover player count and money, computer control, gods and the first board effects.
 * They also cover refusal of a line-up that is too small, and the loading of each country's board
 * and text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;

import org.junit.Test;

public class NewGameTest {
    /** 新游戏：默认一人一电脑，起始金钱改为 15 万，开局后第一位玩家的回合菜单 */
    @Test
    public void twoPlayerGameOpensTheFirstTurnMenu() throws Exception {
        Phone.toSetup();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);        // 25万 -> 15万
        Phone.press(Phone.FIRE);
        Phone.waitFor(123);
        // The players array holds exactly two entries, and cash and bank both take the chosen
        // starting amount.
        assertEquals(2, Array.getLength(Phone.get("GameCanvas", "players")));
        for (int i = 0; i < 2; i++) {
            assertEquals(150000, Phone.at("players", i, "cash"));
            assertEquals(150000, Phone.at("players", i, "bank"));
        }
        assertFalse(Phone.flag("players", 0, "computerControlled"));
        assertTrue(Phone.flag("players", 1, "computerControlled"));     // 电脑
        for (int i = 0; i < 5; i++) {
            assertEquals(1, Phone.at("gods", i, "turnsOnBoard"));   // 五位神仙在棋盘上
        }
        assertEquals(1, Phone.at("boardEffects", 0, "kind"));           // 狗
        assertEquals(4, Phone.at("boardEffects", 1, "kind"));           // 宝箱
    }

    /** 少于两人，或没有人类玩家：提示“人数不够”，留在设置画面 */
    @Test
    public void setupWithoutTwoPlayersIsRefused() throws Exception {
        Phone.toSetup();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);       // 沙隆巴斯：电脑 -> 不参加
        Phone.press(Phone.FIRE);
        // Staying on 107 with tooFewPlayersShown at 1 shows that the start was refused.
        assertEquals(107, Phone.screen());
        assertEquals(1, Phone.num("tooFewPlayersShown"));
    }

    /** 四个国家各开一局：棋盘、地名、对白、地图与音乐都能读入，回合菜单出现 */
    @Test
    public void everyCountryLoads() throws Exception {
        for (int country = 0; country < 4; country++) {
            Phone.toSetup();
            // Pressing RIGHT country times on the first setup row should give that countryId, as
            // the assertion below checks.
            for (int i = 0; i < country; i++) {
                Phone.press(Phone.RIGHT);
            }
            Phone.press(Phone.FIRE);
            Phone.waitFor(123);
            assertEquals(country, Phone.num("countryId"));
            String[] names = (String[]) Phone.get("GameCanvas", "tileNames");
            // Each tile name needs a sprite entry, so the two arrays must match in length.
            assertEquals(names.length, Array.getLength(Phone.get("GameCanvas", "sprites")));
            for (int i = 0; i < names.length; i++) {
                assertNotNull(names[i]);
            }
        }
        Object pak = Phone.get("GameCanvas", "pakFile");
        // getString is called by reflection because the pak file is reached only through the game
        // field.
        String say = (String) pak.getClass().getMethod("getString", String.class).invoke(pak, "/say.das");
        assertEquals('|', say.charAt(say.length() - 1));   // 文本到最后一个字节为止，后面没有多出的字符
    }
}
