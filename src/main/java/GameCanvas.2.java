import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
  static GameCanvas instance;
  private String[] regionNames = new String[]{"台湾", "中国", "日本", "美国"};
  public int activeIndex;
  private int[] itemOffsets;
  private static byte[] audioData;
  private static PackedResources pakFile;
  private static int[] redTable;
  private static int[] greenTable;
  private int fadeAlpha;
  private static int[] drawOrder = null;
  private static int[] actionTypes = null;
  private static int[] actorKinds = null;
  private static int[] spriteWidth = null;
  private static int[] baseDamage = null;
  public static int[] xPositions = null;
  public static int[] cameraY = null;
  private static int[] mapOffsetX = null;
  private static int[] mapOffsetY = null;
  private static int[] mapTileIds = null;
  public static int[] cardIds = null;
  public static int[] cardCosts = null;
  private static int[] cellX = null;
  private static int[] cellY = null;
  private static String[] tileNames = null;
  public static String[][] cardNames = null;
  private ActorSprite[] sprites;
  public static int itemCount;
  private static int[] targetIds = null;
  private static int[] cardUses = null;
  private static int[] cardMaxUses = null;
  private static int currentSlot = 0;
  int[][] cellLayouts;
  static Player2[] players;
  public static int currentPlayer = 0;
  Image[] iconImages2;
  private Random random;
  private Image buttonImage;
  private Image[] buttonImages;
  private Image cursorImage;
  private Animation[] cards;
  private Image[] arrowImages;
  private Image[] iconImages;
  private Image[] bankImages;
  private int[] cardIdsB = new int[]{0, 8, 7, 4, 2, 10, 5, 3, 1, 9, 6};
  private String[][] actionNames = new String[][]{{"机器娃娃", "￥20"}, {"地雷", "￥25"}, {"路障", "￥30"}, {"汽车", "￥150"}, {"遥控骰子", "￥30"}, {"机器工人", "￥50"}, {"传送机", "￥50"}, {"飞弹", "￥100"}};
  int[] actionOrder2 = new int[]{20, 25, 30, 150, 30, 50, 50, 100};
  private String[] actionDescriptions = new String[]{"剔除沿路遇到的一切障碍物,使用范围：前方10格。", "放地雷害人,也可能会害到自己,被炸到要住院3天.", "设置路障,使人停留在设置路障处.可以挡自己也可以害别人.", "坐上汽车，一次最多能扔三个骰子。", "您可以控制骰子的点数,决定前进步数.", "在选定的土地上加盖一层房子,使用范围：前后5格内。", "使用传送机将自己瞬间移动到指定的地方,全屏可用。", "发射飞弹害人,被炸到要住院3天.全屏可用。"};
  private int[] cardRanks = new int[]{3, 4, 2, 1, 0};
  private int[] actionOrder = new int[]{3, 7, 4, 2, 6, 5, 1, 0};
  private int[][] cardCostTable;
  private int[][] altSlotStatus;
  private int effectCount;
  private boolean autoMode;
  private int[] cooldowns;
  private String[] eventNames = new String[]{"/Actor/usecard.png"};
  private String[] eventTexts = new String[]{"/Actor/usecard.crd"};
  private String[] dogImagePath = new String[]{"/Actor/dog.png"};
  private String[] dogDataPath = new String[]{"/Actor/dog.crd"};
  private String[] bankNames = new String[]{"/Actor/jiuhuche.png"};
  private String[] bankTexts = new String[]{"/Actor/jiuhuche.crd"};
  private String[] bombImagePaths = new String[]{"/Actor/bom_1.png", "/Actor/bom_2.png"};
  private String[] bombDataPath = new String[]{"/Actor/bom.crd"};
  private String[] androidImagePath = new String[]{"/Actor/android.png"};
  private String[] androidDataPath = new String[]{"/Actor/android.crd"};
  private static PlayerSprite[] buildings;
  private byte[] chanceData;
  private String[] helpTextPaths = new String[]{"/Actor/lose.png"};
  private String[] helpCrdPaths = new String[]{"/Actor/lose.crd"};
  private String[] hospitalNames = new String[]{"/Actor/win.png"};
  private String[] hospitalTexts = new String[]{"/Actor/win.crd"};
  private String helpText =
      "操作说明:\n2468键/方向键：移动光标\n5键/确定键/左软键：确定\n右软键：返回\n\n规则说明:\n胜利条件：让所有对手破产(现金和存款都降为0)。\n失败条件：玩家破产(现金和存款都降为0)。\n\n行动方式:\n每个玩家依次行动，扔骰子前可以选择使用卡片道具等。当所有玩家都行动一轮之后，时间经过一天，从第一位玩家继续行动。\n行为说明:\n买地：走到空地上时，可以通过支付地价来购买土地，购买后每次对手经过时都要支付过路费。\n升级房屋：走到自己的土地/房屋时，可以支付一定金钱来升级房屋。房屋的等级越高，过路费越贵。\n特殊建筑超市：可在大块土地上加盖，对手停留时通过摇奖机决定倍数，支付购物费。\n特殊建筑旅馆：可在大块土地上加盖，对手停留时通过摇奖机决定住宿的天数，并交少量住宿费。\n特殊格银行：玩家路过时可以选择存款或取款。\n特殊格商店：玩家停留时可以支付点券来购买卡片和道具。\n特殊格问号：玩家停留时抽取命运卡，有可能获利也有可能倒霉。\n特殊格抽奖屋：玩家停留时可以抽奖，获得道具或金钱。\n\n信息说明:\n现金：购买土地、支付过路费等行为都是以现金支付。当现金用尽后，便不能购买任何资产，之后的支出从存款中扣除。\n存款：对手给你的费用是划拨到存款上。当经过银行时，可存入现金或取出存款。\n点券：卡片和道具都需要以点券来兑换。游戏中除了一开始所拥有的点券外，还可以通过停留在点券格、捡宝箱等方式获得点券.";
  private String aboutText = "SAMPLEGAMES\n互联网在线集团\n明日在线 今日再现\nwww.samplegames.example\n客服电话：\n000-00000000\nservice@samplegames.example";
  private static String dataPath;
  private int boardWidth = 164;
  private int boardHeight = 88;
  private int[] dataBuffer = new int[]{298, 515, 779, 1244, 2473, 4862};
  private int animIndex = 0;
  private int cursorX = 0;
  private int cursorY = 0;
  private Image[] effectImages = new Image[9];
  private int introChoice = 0;
  private int logoTimer = 0;
  private int logoSpeed = 0;

  public GameCanvas() {
    instance = this;
    setFullScreenMode(true);
    loadSlotSummary();
    random = new Random();
    autoMode = true;
    effectCount = 0;
    changeState(0, 93);
    itemOffsets = new int[4];
    chanceData = new byte[50];
    byte index = 0;

    while (true) {
      if (index >= chanceData.length) {
        cards = new Animation[6];
        buildings = new PlayerSprite[5];

        int slot;
        for (slot = 0; slot < buildings.length; ++slot) {
          buildings[slot] = new PlayerSprite();
          buildings[slot].variant = slot;
        }

        arrowImages = new Image[3];
        buttonImages = new Image[11];
        iconImages2 = new Image[4];
        iconImages = new Image[7];
        bankImages = new Image[4];
        cooldowns = new int[10];
        slot = 7;
        cardCostTable = new int[slot][2];
        altSlotStatus = new int[slot][2];

        try {
          cursorImage = Image.createImage("/UI/chose.png");
          buttonImage = Image.createImage("/UI/queding.png");
        } catch (IOException ex) {}

        currentSlot = 0;
        currentPlayer = 0;
        new Thread(this).start();
        return;
      }

      chanceData[index] = (byte) (index + 6);
      ++index;
    }
  }

  private void loadCountry(int param) {
    dataPath = "/oe_240.pak";
    pakFile = new PackedResources(dataPath, true);
    switch (param) {
      case 0:
        audioData = pakFile.getBytes("/taiwan.dat");
        break;
      case 1:
        audioData = pakFile.getBytes("/china.dat");
        break;
      case 2:
        audioData = pakFile.getBytes("/jap.dat");
        break;
      case 3:
        audioData = pakFile.getBytes("/usa.dat");
        break;
      default:
        break;
    }
    // the first two bytes hold the tile count, big-endian
    itemCount = audioData[0] << 8 | audioData[1] & 255;
    greenTable = new int[40];
    fadeAlpha = 0;
    redTable = new int[itemCount];
    drawOrder = new int[itemCount];
    actionTypes = new int[itemCount];
    actorKinds = new int[itemCount];
    spriteWidth = new int[itemCount];
    baseDamage = new int[itemCount];
    xPositions = new int[itemCount];
    cameraY = new int[itemCount];
    mapOffsetX = new int[itemCount];
    mapOffsetY = new int[itemCount];
    mapTileIds = new int[itemCount];
    cardIds = new int[itemCount];
    cardCosts = new int[itemCount];
    cellX = new int[itemCount];
    cellY = new int[itemCount];
    tileNames = new String[itemCount];
    targetIds = new int[itemCount];
    cardUses = new int[itemCount];
    cardMaxUses = new int[itemCount];
    sprites = new ActorSprite[itemCount];

    int index;
    for (index = 0; index < sprites.length; ++index) {
      sprites[index] = new ActorSprite();
    }

    switch (param) {
      case 0:
        loadStringTable("/taiwan.das", tileNames, null, null, null, null);
        break;
      case 1:
        loadStringTable("/china.das", tileNames, null, null, null, null);
        break;
      case 2:
        loadStringTable("/jap.das", tileNames, null, null, null, null);
        break;
      case 3:
        loadStringTable("/usa.das", tileNames, null, null, null, null);
        break;
      default:
        break;
    }

    for (index = 0; index < itemCount; ++index) {
      redTable[index] = drawOrder[index] = readMapValue(index, 0);
      actionTypes[index] = readMapValue(index, 1);
      actorKinds[index] = readMapValue(index, 2);
      spriteWidth[index] = readMapValue(index, 3);
      baseDamage[index] = readMapValue(index, 4);
      xPositions[index] = readMapValue(index, 5);
      cameraY[index] = readMapValue(index, 6);
      mapOffsetX[index] = readMapValue(index, 7);
      mapOffsetY[index] = readMapValue(index, 8);
      mapTileIds[index] = readMapValue(index, 9);
      cardIds[index] = readMapValue(index, 10);
      cardCosts[index] = readMapValue(index, 11);
      cellX[index] = readMapValue(index, 12);
      cellY[index] = readMapValue(index, 13);
    }

    String[] lines = new String[39];
    cardNames = new String[4][39];
    loadStringTable("/say.das", lines, cardNames[1], cardNames[0], cardNames[2], cardNames[3]);
  }

  public final void run() {
    while (true) {
      try {
        while (true) {
          repaint();
          serviceRepaints();
          Thread.sleep(80L);
        }
      } catch (Exception ex) {
      }
    }
  }
}
