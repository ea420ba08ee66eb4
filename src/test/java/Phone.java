/*
 * Test helper that boots the game's MIDlet inside a headless MicroEmulator, drives it with key
 * presses and reads or writes its fields by reflection. `start` must run before any other call,
 * because every reflective lookup resolves class names through the MIDlet's own class loader,
 * which `start` stores in `loader`. Tests advance by pressing keys with `press` and then polling
 * `screenId` through `waitFor`, or an arbitrary condition through `until`, until the game catches
 * up. The same helpers reach `GameCanvas` fields, elements of its arrays, and fields inherited
 * from superclasses.
 */
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** 测试用：在 MicroEmulator 的无界面手机里启动游戏，按键，并经 MIDlet 的类加载器读写游戏的静态字段 */
public class Phone {
    /**
     * Negative key codes passed straight to `DisplayAccess.keyPressed`/`keyReleased`;
     * `TurnTest.hold` uses the same values.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Set by `start` and replaced on every later `start`, so after a restart, lookups see the
     * newly loaded game classes rather than the previous run's.
     */
    static ClassLoader loader;

    /** 开机到音乐提示（93）；options 是另加给 MicroEmulator 的参数，如 "--rms", "file" */
    public static void start(String... options) throws Exception {
        // The MicroEmulator arguments go in a fixed order: `--quiet`, then the caller's options,
        // then the application classpath and the MIDlet class name last.
        List<String> args = new ArrayList<String>(Arrays.asList("--quiet"));
        args.addAll(Arrays.asList(options));
        args.addAll(Arrays.asList("--appclasspath", "target/classes", "XMIDlet"));
        Headless.main(args.toArray(new String[0]));
        // Game classes must be loaded through this loader; loading them through the test's own
        // class path would give separate copies whose statics the running game never touches.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        waitFor(93);
    }

    /** 开机，不开音乐，主菜单 OK：新游戏设置画面（107） */
    public static void toSetup() throws Exception {
        start();
        press(RIGHT_SOFT);
        waitFor(98);
        press(FIRE);
        waitFor(107);
    }

    /** 默认设置（一人一电脑）开局，到第一位玩家的回合菜单（123） */
    public static void newGame() throws Exception {
        toSetup();
        press(FIRE);
        waitFor(123);
    }

    public static void press(int keyCode) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        // The fixed pause after the release gives the game thread time to handle the key before
        // the next press or assertion.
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
        // A non-static field is read from the object held in the same class's `instance` field,
        // found through a recursive `get`.
        return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : get(className, "instance"));
    }

    public static void set(String className, String name, Object value) throws Exception {
        Field f = field(className, name);
        f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : get(className, "instance"), value);
    }

    /** GameCanvas 的 int 字段 */
    public static int num(String name) throws Exception {
        return ((Number) get("GameCanvas", name)).intValue();
    }

    /** GameCanvas 的 int[] 字段（可以就地改） */
    public static int[] ints(String name) throws Exception {
        return (int[]) get("GameCanvas", name);
    }

    /** 对象 o 的类或父类（如 Sprite）声明的字段 name */
    static Field declared(Object o, String name) throws Exception {
        // Walks up from the runtime class, so the nearest declaration of `name` wins; if no class
        // in the chain declares it, `NoSuchFieldException` is thrown.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** 对象 o 的字段（含父类 Sprite 的字段） */
    public static Object member(Object o, String name) throws Exception {
        return declared(o, name).get(o);
    }

    /** 数组字段 array 的第 i 个元素的字段 member 设为 value */
    public static void put(String array, int i, String member, Object value) throws Exception {
        // The element is fetched from the live array, so the write changes the game's own object.
        Object o = java.lang.reflect.Array.get(get("GameCanvas", array), i);
        declared(o, member).set(o, value);
    }

    /** 数组字段 array 的第 i 个元素的字段 name */
    public static int at(String array, int i, String name) throws Exception {
        return ((Number) member(java.lang.reflect.Array.get(get("GameCanvas", array), i), name)).intValue();
    }

    public static boolean flag(String array, int i, String name) throws Exception {
        return ((Boolean) member(java.lang.reflect.Array.get(get("GameCanvas", array), i), name)).booleanValue();
    }

    public static int screen() throws Exception {
        return num("screenId");
    }

    /** 等到游戏到达某个画面，最多 20 秒 */
    public static void waitFor(int screenId) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 50 ms; on timeout, the error message reports the screen the game was stuck
        // on.
        while (screen() != screenId) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen " + screen() + ", expected " + screenId);
            }
            Thread.sleep(50);
        }
    }

    /** 等到条件成立，最多 40 秒 */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timeout, screen " + screen());
            }
            Thread.sleep(40);
        }
    }

    /** 等到轮到第 player 位玩家（currentPlayer） */
    public static void waitTurn(int player) throws Exception {
        // The lambda re-reads `currentPlayer` on every poll, using `until`'s 40-second limit.
        until(() -> num("currentPlayer") == player);
    }
}
