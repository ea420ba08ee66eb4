/*
 * Checks that choosing music at startup passes through the logo to the main menu with `musicOn`
 * set.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    /** 启动：音乐提示（93），左软键开音乐，进入 logo（92），再到主菜单（98） */
    @Test
    public void musicPromptLeadsThroughLogoToMainMenu() throws Exception {
        Phone.start();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(92);
        Phone.waitFor(98);
        assertTrue(((Boolean) Phone.get("GameCanvas", "musicOn")).booleanValue());
    }
}
