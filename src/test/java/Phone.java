import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** 测试用：在 MicroEmulator 的无界面手机里启动游戏，按键，并经 MIDlet 的类加载器读写游戏的静态字段 */
public class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static ClassLoader loader;

    public static void start() throws Exception {
        Headless.main(new String[] { "--quiet", "--appclasspath", "target/classes", "XMIDlet" });
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        waitFor(93);
    }

    public static void press(int keyCode) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        Thread.sleep(200);
    }

    static Field field(String className, String name) throws Exception {
        Field f = Class.forName(className, true, loader).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** 静态字段，或 GameCanvas.instance 的字段 */
    public static Object get(String className, String name) throws Exception {
        Field f = field(className, name);
        return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : get(className, "instance"));
    }

    public static void set(String className, String name, Object value) throws Exception {
        Field f = field(className, name);
        f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : get(className, "instance"), value);
    }

    /** 对象 o 的字段（含父类 Sprite 的字段） */
    public static Object member(Object o, String name) throws Exception {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** 数组字段 array 的第 i 个元素的字段 name */
    public static int at(String array, int i, String name) throws Exception {
        return ((Number) member(java.lang.reflect.Array.get(get("GameCanvas", array), i), name)).intValue();
    }

    public static boolean flag(String array, int i, String name) throws Exception {
        return ((Boolean) member(java.lang.reflect.Array.get(get("GameCanvas", array), i), name)).booleanValue();
    }

    public static int screen() throws Exception {
        return ((Integer) get("GameCanvas", "screenId")).intValue();
    }

    /** 等到游戏到达某个画面，最多 20 秒 */
    public static void waitFor(int screenId) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (screen() != screenId) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen " + screen() + ", expected " + screenId);
            }
            Thread.sleep(50);
        }
    }
}
