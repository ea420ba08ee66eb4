import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas implements Runnable {
   static GameCanvas instance;
   public static int screenId;
   private static int returnScreen;
   private static int resumeScreen;
   private boolean paymentOk;
   private boolean missileDamageDone;
   private String serverUrl = "http://portal.example/gamecms/go/jpgd";
   private Image[] backgrounds;
   private static SoundPlayer mainMenuMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);
   private static SoundPlayer currentMusic;
   private Animation[] menuItems;
   private String[] mainImagePaths = new String[]{"/image/main.png", "/image/main2.png"};
   private String[] mainCrdPaths = new String[]{"/image/main.crd"};
   private Image menuOverlayImage;
   private int menuIndex;
   private int saveSlotCursor;
   private String[] saveSlotNames = new String[]{"自动存档", "存档一", "存档二"};
   private String[] regionNames = new String[]{"台湾", "中国", "日本", "美国"};
   private int[] slotCountries = new int[3];
   private int[] slotPlayerCounts = new int[3];
   private String[] modeNames = new String[]{"剧情模式", "自由模式"};
   private int modeIndex;
   private Image[] setupImages;
   private int setupRow;
   int countryId;
   public int startMoneyIndex;
   private int[] setupControllers;
   private int tooFewPlayersShown;
   private int messageTimer;
   private int animFrame;
   private int statsTab;
   private static byte[] boardData;
   private static byte[] fieldSizes = new byte[]{1, 1, 1, 1, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1};
   private static PackedResources pakFile;
   private static int[] paintOrder;
   private static int[] separatorTiles;
   private int separatorCount;
   private int reverseStart;
   private int reverseEnd;
   private static int[] tileNumbers;
   private static int[] lotParts;
   private static int[] tileKinds;
   private static int[] streetIds;
   private static int[] tilePrices;
   public static int[] tileX;
   public static int[] tileY;
   private static int[] buildingSpotX;
   private static int[] buildingSpotY;
   private static int[] buildingFacings;
   public static int[] forwardDirections;
   public static int[] backwardDirections;
   private static int[] minimapX;
   private static int[] minimapY;
   private static String[] tileNames;
   public static String[][] speechLines;
   private ActorSprite[] sprites;
   private static TileMap backdrop;
   public static int tileCount;
   private Animation mapDecorSprite;
   private String[][] mapImagePaths = new String[][]{{"/map/TW.png"}, {"/map/CN.png"}, {"/map/JP.png"}, {"/map/US.png"}};
   private String[] mapCrdPaths = new String[]{"/map/TW.crd", "/map/CN.crd", "/map/JP.crd", "/map/US.crd"};
   private Image bigBlockImage;
   private Image couponImage;
   private String[] mingju1ImagePaths = new String[]{"/Actor/biaozhi.png", "/Actor/mingju_1.png"};
   private String[] mingju1CrdPaths = new String[]{"/Actor/mingju_1.crd"};
   private String[] mingju2Paths = new String[]{"/Actor/mingju_2.png", "/Actor/mingju_1.png"};
   private String[] mingju2CrdPaths = new String[]{"/Actor/mingju_2.crd"};
   private String[] qiye1ImagePaths = new String[]{"/Actor/biaozhi.png", "/Actor/qiye_1.png"};
   private String[] qiye1CrdPaths = new String[]{"/Actor/qiye_1.crd"};
   private String[] qiye2Paths = new String[]{"/Actor/qiye_1.png", "/Actor/qiye_2.png"};
   private String[] qiye2CrdPaths = new String[]{"/Actor/qiye_2.crd"};
   private Animation enterpriseSprite;
   private String[] qiyeImagePaths = new String[]{"/Actor/qiye.png"};
   private String[] qiyeCrdPaths = new String[]{"/Actor/qiye.crd"};
   private Image hospitalImage;
   private Animation grassSprite;
   private String[] caoImagePaths = new String[]{"/Actor/cao1.png"};
   private String[] caoCrdPaths = new String[]{"/Actor/cao1.crd"};
   private Animation treeSprite;
   private String[] shuImagePaths = new String[]{"/Actor/shu1.png", "/Actor/shu2.png"};
   private String[] shuCrdPaths = new String[]{"/Actor/shu.crd"};
   private Animation mermaidSprite;
   private String[] meirenyuImagePaths = new String[]{"/Actor/meirenyu.png", "/Actor/meirenyu2.png"};
   private String[] meirenyuCrdPaths = new String[]{"/Actor/meirenyu.crd"};
   private static int[] tileOwners;
   private static int[] tileLevels;
   private static int[] buildTypes;
   private int buildTypeChoice;
   private String[] buildTypeNames = new String[]{"公园", "旅馆", "超市", "研究所"};
   private Image buildMenuIcon;
   private int pickCursor;
   private int cameraTargetX;
   private int cameraTargetY;
   private Animation loadingSprite;
   private String[] loadingImagePaths = new String[]{"/UI/loading.png"};
   private String[] loadingCrdPaths = new String[]{"/UI/loading.crd"};
   private Image loadingImage;
   private Animation die1Sprite;
   private Animation die2Sprite;
   private Animation die3Sprite;
   private String[] shaiziImagePaths = new String[]{"/Actor/shaizi.png"};
   private String[] shaiziCrdPaths = new String[]{"/Actor/shaizi.crd"};
   private int die1Face;
   private int die2Face;
   private int die3Face;
   private boolean diceRolling;
   private int diceCountIndex;
   private static int turnMenuCursor = 0;
   int[][] playerConfigs;
   private int playerCount;
   private int humanCount;
   private int cpuCount;
   static Player2[] players;
   private static String[] characterNames = new String[]{"沙隆巴斯", "孙小美", "钱夫人", "阿土伯"};
   public static int currentPlayer = 0;
   private int[][][] introWalkPoints;
   int introPlayer;
   private int introStep;
   private int introPauseTicks;
   private int amount;
   private int actionCode;
   public static int yesNoCursor;
   Image[] characterIcons;
   private Random random;
   public int gameDay;
   public int gameMonth;
   public static Image fateCardImage;
   private boolean musicOn;
   private Image buttonImage;
   private Image[] uiImages;
   private Image minimapImage;
   private Image cursorImage;
   private int slotMenuMode;
   private Animation[] turnMenuButtons;
   private String[] snapImagePaths = new String[]{"/UI/snap.png"};
   private String[] snapCrdPaths = new String[]{"/UI/snap.crd"};
   private Image[] askPopupImages;
   private Image arrowImage;
   private Image scrollArrowImage;
   private int autoAdvanceTicks;
   private int targetTile;
   int targetPlayer;
   int ambulanceReturnMode;
   private int[] hospitalTiles = new int[]{8, 106, 20, 5};
   private int stolenCardKind;
   private int stolenCardSlot;
   private int taxAmount;
   private Image tigerImage;
   private Animation slotReelSprite;
   private String[] tiger1ImagePaths = new String[]{"/Actor/tiger_1.png"};
   private String[] machineCrdPaths = new String[]{"/Actor/machine.crd"};
   private Animation slotLeverSprite;
   private String[] tiger2ImagePaths = new String[]{"/Actor/tiger_2.png"};
   private String[] stickCrdPaths = new String[]{"/Actor/stick.crd"};
   private Image[] listPanelImages;
   private int slideX;
   private int slidePhase;
   private int[] slideSteps = new int[]{1, 7, 17, 32, 61};
   private int slideStepIndex;
   private int slidePauseTicks;
   private Image[] bankImages;
   private String[][] cardLabels = new String[][]{{"购地卡", "￥40"}, {"送神符", "￥15"}, {"请神符", "￥25"}, {"拆除卡", "￥20"}, {"乌龟卡", "￥70"}, {"停留卡", "￥20"}, {"转向卡", "￥20"}, {"查税卡", "￥40"}, {"抢夺卡", "￥40"}, {"陷害卡", "￥40"}, {"均富卡", "￥200"}};
   int[] cardCostList = new int[]{40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};
   private String[] cardEffectTexts = new String[]{"强制收购别人的土地.真恶霸,连房子都据为己有!", "送走附在身上的神明。", "请来最靠近身边的神明.使用范围：前后5格内。", "将建筑物拆除一个等级.使用范围：前后5格内。", "一次走一步,连续三天.使用范围：前后5格内。", "使对手或自己下一次行动时停在原地,使用范围：前后5格内。", "让人物180度向后转,使用范围：前后5格内。", "强制收取被指定者5%的税金,使用范围：前后5格内。", "随机抢夺对手的一张卡片或一个道具,使用范围：前后5格内。", "使对手住院3天,使用范围：前后5格内。", "将所有人的现金平分.先把现金全部存起来再用就帅呆了."};
   private int[] aiCardPriority = new int[]{0, 8, 7, 4, 2, 10, 5, 3, 1, 9, 6};
   private String pendingText;
   private String[] textLines;
   private boolean descriptionStale;
   private boolean aiPurchaseDone;
   private boolean panelDrawn;
   private String[][] itemLabels = new String[][]{{"机器娃娃", "￥20"}, {"地雷", "￥25"}, {"路障", "￥30"}, {"汽车", "￥150"}, {"遥控骰子", "￥30"}, {"机器工人", "￥50"}, {"传送机", "￥50"}, {"飞弹", "￥100"}};
   int[] itemPrices = new int[]{20, 25, 30, 150, 30, 50, 50, 100};
   private String[] itemDescriptions = new String[]{"剔除沿路遇到的一切障碍物,使用范围：前方10格。", "放地雷害人,也可能会害到自己,被炸到要住院3天.", "设置路障,使人停留在设置路障处.可以挡自己也可以害别人.", "坐上汽车，一次最多能扔三个骰子。", "您可以控制骰子的点数,决定前进步数.", "在选定的土地上加盖一层房子,使用范围：前后5格内。", "使用传送机将自己瞬间移动到指定的地方,全屏可用。", "发射飞弹害人,被炸到要住院3天.全屏可用。"};
   private int[] aiItemBuyOrder = new int[]{3, 4, 2, 1, 0};
   private int[] aiItemPriority = new int[]{3, 7, 4, 2, 6, 5, 1, 0};
   private int[][] shopCards;
   private int[][] shopItems;
   private int menuMode;
   private int nextShopTab;
   private int stockCursor;
   private int focusArea;
   private int itemCursor;
   private int inventoryCursor;
   private Actor[] boardEffects;
   private int effectCount;
   private boolean cardSucceeded;
   private boolean godSummoned;
   private boolean withdrawing;
   private int[] bankDigits;
   private int bankDigitCount;
   private int bankAmount;
   private int digitScale;
   private int digitLength;
   private Animation cardAnimator;
   private String[] useCardImagePath = new String[]{"/Actor/usecard.png"};
   private String[] useCardDataPath = new String[]{"/Actor/usecard.crd"};
   private Animation hitEffect;
   private String[] dogImagePath = new String[]{"/Actor/dog.png"};
   private String[] dogDataPath = new String[]{"/Actor/dog.crd"};
   private Animation ambulanceSprite;
   private String[] ambulanceImagePath = new String[]{"/Actor/jiuhuche.png"};
   private String[] ambulanceDataPath = new String[]{"/Actor/jiuhuche.crd"};
   private int ambulanceX;
   private int ambulanceY;
   private int ambulancePhase;
   private Animation missileSprite;
   private String[] bombImagePaths = new String[]{"/Actor/bom_1.png", "/Actor/bom_2.png"};
   private String[] bombDataPath = new String[]{"/Actor/bom.crd"};
   private int missileTarget;
   private int scanIndex;
   private boolean robotWorkerBuild;
   private Animation robotWorkerSprite;
   private String[] androidImagePath = new String[]{"/Actor/android.png"};
   private String[] androidDataPath = new String[]{"/Actor/android.crd"};
   private int robotWorkerX;
   private int robotWorkerY;
   private Player2 robotDoll;
   private int actionState;
   private int usedCardKind;
   private int usedItemKind;
   private int remoteDiceFace;
   private int systemMenuIndex;
   private static PlayerSprite[] gods;
   private int godIndex;
   private int popupTick;
   private byte[] tileDeck;
   private int eventIndex;
   private int deckPos;
   private int godTimeoutPlayer;
   private Animation bankruptSprite;
   private String[] loseImagePath = new String[]{"/Actor/lose.png"};
   private String[] loseDataPath = new String[]{"/Actor/lose.crd"};
   private Animation winSprite;
   private String[] winImagePath = new String[]{"/Actor/win.png"};
   private String[] winDataPath = new String[]{"/Actor/win.crd"};
   private Sprite[] drawables;
   private String helpText = "操作说明:\n2468键/方向键：移动光标\n5键/确定键/左软键：确定\n右软键：返回\n\n规则说明:\n胜利条件：让所有对手破产(现金和存款都降为0)。\n失败条件：玩家破产(现金和存款都降为0)。\n\n行动方式:\n每个玩家依次行动，扔骰子前可以选择使用卡片道具等。当所有玩家都行动一轮之后，时间经过一天，从第一位玩家继续行动。\n行为说明:\n买地：走到空地上时，可以通过支付地价来购买土地，购买后每次对手经过时都要支付过路费。\n升级房屋：走到自己的土地/房屋时，可以支付一定金钱来升级房屋。房屋的等级越高，过路费越贵。\n特殊建筑超市：可在大块土地上加盖，对手停留时通过摇奖机决定倍数，支付购物费。\n特殊建筑旅馆：可在大块土地上加盖，对手停留时通过摇奖机决定住宿的天数，并交少量住宿费。\n特殊格银行：玩家路过时可以选择存款或取款。\n特殊格商店：玩家停留时可以支付点券来购买卡片和道具。\n特殊格问号：玩家停留时抽取命运卡，有可能获利也有可能倒霉。\n特殊格抽奖屋：玩家停留时可以抽奖，获得道具或金钱。\n\n信息说明:\n现金：购买土地、支付过路费等行为都是以现金支付。当现金用尽后，便不能购买任何资产，之后的支出从存款中扣除。\n存款：对手给你的费用是划拨到存款上。当经过银行时，可存入现金或取出存款。\n点券：卡片和道具都需要以点券来兑换。游戏中除了一开始所拥有的点券外，还可以通过停留在点券格、捡宝箱等方式获得点券.";
   private String aboutText = "SAMPLEGAMES\n互联网在线集团\n明日在线 今日再现\nwww.samplegames.example\n客服电话：\n000-00000000\nservice@samplegames.example";
   private int linesPerPage;
   private int helpPage;
   private int helpLastPage;
   private int pageStart;
   private int pageEnd;
   private static String dataPath;
   private int heldKey;
   private int blinkFrame;
   private int shopNotice;
   private int bankDigitsX = 164;
   private int bankDigitsY = 88;
   private int slotResult;
   private boolean slotStopped;
   private int slotStopTick;
   private int actionTimer;
   private int slotMode;
   private int[] godMoneyAmounts = new int[]{298, 515, 779, 1244, 2473, 4862};
   private int loadStep;
   private boolean tollSummed;
   private int tollFlashTick;
   private int aiPurchaseCount;
   private int foundPlayerIndex;
   private Image titleLogoImage;
   private Image promptLogoImage;
   private Image exitBackground;
   private Image splashBackground;
   private Image[] splashFrames = new Image[9];
   private static String logoDir = "/logo";
   private int splashTick;
   private int bankruptcyResult;
   private int[] eligibleIds;
   private int overlapCount;
   private int overlapFill;
   private static boolean musicWasOn = false;

  public GameCanvas() {
    instance = this;
    setFullScreenMode(true);
    loadSlotSummary();
    random = new Random();
    withdrawing = true;
    effectCount = 0;
    changeState(0, 93);
    setupControllers = new int[4];
    tileDeck = new byte[50];
    byte index = 0;

    while (true) {
      if (index >= tileDeck.length) {
        turnMenuButtons = new Animation[6];
        gods = new PlayerSprite[5];

        int slot;
        for (slot = 0; slot < gods.length; ++slot) {
          gods[slot] = new PlayerSprite();
          gods[slot].variant = slot;
        }

        askPopupImages = new Image[3];
        uiImages = new Image[11];
        characterIcons = new Image[4];
        listPanelImages = new Image[7];
        bankImages = new Image[4];
        bankDigits = new int[10];
        slot = 7;
        shopCards = new int[slot][2];
        shopItems = new int[slot][2];

        try {
          cursorImage = Image.createImage("/UI/chose.png");
          buttonImage = Image.createImage("/UI/queding.png");
        } catch (IOException ex) {}

        turnMenuCursor = 0;
        currentPlayer = 0;
        new Thread(this).start();
        return;
      }

      tileDeck[index] = (byte) (index + 6);
      ++index;
    }
  }

  private void loadCountry(int param) {
    dataPath = "/oe_240.pak";
    pakFile = new PackedResources(dataPath, true);
    switch (param) {
      case 0:
        boardData = pakFile.getBytes("/taiwan.dat");
        break;
      case 1:
        boardData = pakFile.getBytes("/china.dat");
        break;
      case 2:
        boardData = pakFile.getBytes("/jap.dat");
        break;
      case 3:
        boardData = pakFile.getBytes("/usa.dat");
        break;
      default:
        break;
    }
    // the first two bytes hold the tile count, big-endian
    tileCount = boardData[0] << 8 | boardData[1] & 255;
    separatorTiles = new int[40];
    separatorCount = 0;
    paintOrder = new int[tileCount];
    tileNumbers = new int[tileCount];
    lotParts = new int[tileCount];
    tileKinds = new int[tileCount];
    streetIds = new int[tileCount];
    tilePrices = new int[tileCount];
    tileX = new int[tileCount];
    tileY = new int[tileCount];
    buildingSpotX = new int[tileCount];
    buildingSpotY = new int[tileCount];
    buildingFacings = new int[tileCount];
    forwardDirections = new int[tileCount];
    backwardDirections = new int[tileCount];
    minimapX = new int[tileCount];
    minimapY = new int[tileCount];
    tileNames = new String[tileCount];
    tileOwners = new int[tileCount];
    tileLevels = new int[tileCount];
    buildTypes = new int[tileCount];
    sprites = new ActorSprite[tileCount];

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

    for (index = 0; index < tileCount; ++index) {
      paintOrder[index] = tileNumbers[index] = readMapValue(index, 0);
      lotParts[index] = readMapValue(index, 1);
      tileKinds[index] = readMapValue(index, 2);
      streetIds[index] = readMapValue(index, 3);
      tilePrices[index] = readMapValue(index, 4);
      tileX[index] = readMapValue(index, 5);
      tileY[index] = readMapValue(index, 6);
      buildingSpotX[index] = readMapValue(index, 7);
      buildingSpotY[index] = readMapValue(index, 8);
      buildingFacings[index] = readMapValue(index, 9);
      forwardDirections[index] = readMapValue(index, 10);
      backwardDirections[index] = readMapValue(index, 11);
      minimapX[index] = readMapValue(index, 12);
      minimapY[index] = readMapValue(index, 13);
    }

    String[] lines = new String[39];
    speechLines = new String[4][39];
    loadStringTable("/say.das", lines, speechLines[1], speechLines[0], speechLines[2], speechLines[3]);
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

    /** Draws the screen that belongs to the current state. */
    protected final void paint(Graphics g) {
        switch(screenId)
        {
        case 91:
            g.setColor(0x00);
            g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            g.setColor(0x00FFFFFF);
            g.drawString("按任意键返回", 120,
                    160, Graphics.HCENTER | Graphics.BOTTOM);
            break;
        case 92:
            if (splashTick > 60) {
                break;
            }

            g.setColor(0x00);
            g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

            int imgOffsetX = 0;
            int imgOffsetY = 0;
            if (splashBackground != null) {
                imgOffsetX = (SOFT_WIDTH - splashBackground.getWidth()) / 2;
                imgOffsetY = (SOFT_HEIGHT - splashBackground.getHeight()) / 2;
                g.drawImage(splashBackground, imgOffsetX, imgOffsetY,  0);
            }

            if (splashFrames != null && splashFrames[0] != null && splashFrames[1] != null
                    && splashFrames[2] != null) {

                int barWidth = 52;
                int barY = 103;
                int stepX = barWidth;

                if (splashTick < 10) {
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(splashFrames[i], imgOffsetX + 36 + i
                                * stepX, imgOffsetY + barY,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }

                } else if (splashTick >= 10 && splashTick < 11) {
                    // 绘制第二阶段
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(splashFrames[i], imgOffsetX + 36 + i
                                * stepX, imgOffsetY + barY + 9,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }


                } else if (splashTick >= 11 && splashTick < 30) {
                    // 绘制第三阶段
                    g.drawImage(splashFrames[5 + splashTick % 3], imgOffsetX
                            + 35, imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[5 + (splashTick + 1) % 3], imgOffsetX
                            + 35 + stepX, imgOffsetY + barY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    g.drawImage(splashFrames[5 + (splashTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (splashTick >= 30 && splashTick < 31) {
                    // 绘制第四阶段
                    g.drawImage(splashFrames[8], imgOffsetX + 36, imgOffsetY
                            + barY - 5, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[5 + (splashTick + 1) % 3], imgOffsetX
                            + 35 + stepX, imgOffsetY + barY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    g.drawImage(splashFrames[5 + (splashTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (splashTick >= 31 && splashTick < 32) {
                    // 绘制第五阶段
                    g.drawImage(splashFrames[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY - 5, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[5 + (splashTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (splashTick >= 32 && splashTick < 33) {
                    // 绘制第六阶段
                    g.drawImage(splashFrames[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[4], imgOffsetX + 36 + stepX * 2,
                            imgOffsetY + barY - 5, Graphics.HCENTER | Graphics.VCENTER);

                } else if (splashTick >= 33 && splashTick < 60) {
                    // 绘制第七阶段（完成）
                    g.drawImage(splashFrames[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(splashFrames[4], imgOffsetX + 36 + stepX * 2,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                }

            }
            splashTick++;
            if (splashTick > 60) {
                splashTick = 0;
                if (musicOn) {
                    mainMenuMusic.play(false);
                }
                changeState(92, 98);

            }

            break;
        case 93:
            g.setColor(0x00);
            g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            if (titleLogoImage == null) {
                try {
                    titleLogoImage = Image.createImage("/logo/gameLogo.png");
                    promptLogoImage = Image.createImage("/logo/logo0.png");
                } catch (Exception e) {
                }
            }
            g.drawImage(titleLogoImage, 120, 0, Graphics.HCENTER|Graphics.TOP);
            g.drawImage(promptLogoImage, 120, 104, Graphics.HCENTER|Graphics.TOP);
            int textX = SOFT_WIDTH - XMIDlet.font.textWidth("是否开启音乐？",false);
            XMIDlet.font.drawString("是否开启音乐？", g, textX / 2, 160, 0x00FFFFFF,
                    0x00000000);
            XMIDlet.font.drawString("是", g, 11 + 2,
                    293, 0x00FFFFFF, 0x00000000);
            XMIDlet.font.drawString("否", g, SOFT_WIDTH
                    - XMIDlet.font.textWidth("否", false) - 11 - 2,
                    293, 0x00FFFFFF, 0x00000000);

            break;
        case 94:
            drawSaveSlots(g);
            break;
        case 95:
            loadSavedGame(g);
            break;
        case 96:
            drawSaveSlots(g);
            break;
        case 97:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);

            drawHud(g);
            drawSlotMachine(g, 1);
            break;
        case 98:
            g.drawImage(backgrounds[1], 120, 160, Graphics.HCENTER|Graphics.VCENTER);
            g.drawImage(menuOverlayImage, 0, 224, 0);
            menuItems[menuIndex - 1 < 0 ? 6 : menuIndex - 1].update();
            menuItems[menuIndex - 1 < 0 ? 6 : menuIndex - 1].paint(g, 34, 305);

            menuItems[menuIndex].update();
            menuItems[menuIndex].paint(g, 114, 305);

            menuItems[menuIndex + 1 > 6 ? 0 : menuIndex + 1].update();
            menuItems[menuIndex + 1 > 6 ? 0 : menuIndex + 1].paint(g, 194, 305);

            break;
        case 99:
            drawModeMenu(g);
            break;
        case 100:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            paintDogBite(g);
            break;
        case 101:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            if (!players[currentPlayer].finished) {
                players[currentPlayer].advance();
                if (players[currentPlayer].attachedGod >= 0) {
                    gods[players[currentPlayer].attachedGod].tileIndex =
                            players[currentPlayer].tileIndex;
                    gods[players[currentPlayer].attachedGod]
                            .placeAt(
                                    players[currentPlayer].worldX,
                                    players[currentPlayer].worldY,
                                    players[currentPlayer].drawX,
                                    players[currentPlayer].drawY,
                                    players[currentPlayer].facing);
                }
            }

            drawHud(g);
            break;
        case 102:
            loadNewGame(g);
            break;
        case 104:
            drawPagedList(g);
            break;
        case 105:
            drawTextList(g);
            break;
        case 106:
            TileMap.offsetX = introWalkPoints[introPlayer][0][2];
            TileMap.offsetY = introWalkPoints[introPlayer][0][3];
            players[introPlayer].drawX =
                    introWalkPoints[introPlayer][introStep][0];
            players[introPlayer].drawY =
                    introWalkPoints[introPlayer][introStep][1];
            if (introStep >= 16) {
                players[introPlayer].setIdleSprite();
                introPauseTicks++;
                if (introPauseTicks >= 5) {
                    if (introPlayer < playerCount - 1) {
                        introPlayer++;
                        introStep = 0;
                    } else {
                        changeState(106, 112);
                        introPlayer = 0;
                        introStep = 0;
                    }
                    introPauseTicks = 0;
                }
            } else {
                introStep++;
            }
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].render(g);
            }
            if (introPlayer > 0) {
                for (int i = 0; i < introPlayer; i++) {
                    players[i].drawFrame(g);
                }
            }
            players[introPlayer].drawFrame(g);

            drawHud(g);
            break;
        case 107:
            drawNewGameSetup(g);
            break;
        case 108:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            paintBonusReward(g);
            break;
        case 109:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawReturnConfirm(g);
            break;
        case 111:
            drawMusicOption(g);
            break;
        case 112:
            if (scrollCamera(tileX[players[currentPlayer].tileIndex],
                    tileY[players[currentPlayer].tileIndex])) {

                if (players[currentPlayer].inHospital) {
                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][16],10);
                    changeState(112, 142);
                } else {
                    if (players[currentPlayer].inHotel) {
                        changeState(112, 150);
                    } else {
                        changeState(112, 123);
                    }
                }
            }

            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            drawHud(g);
            break;
        case 113:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            if (players[currentPlayer].inCar&&!diceRolling) {
               if(players[currentPlayer].computerControlled){
                    diceCountIndex=2;
                    keyPressed(Canvas.KEY_NUM5);
                }else if(players[currentPlayer].remoteDiceSet){
                   diceCountIndex=0;
                   keyPressed(Canvas.KEY_NUM5);
               }else{
                   drawCountMenu(g);
               }

            }
            if(diceRolling) {

                switch (diceCountIndex) {
                    case 0:
                        die1Sprite.update();
                        die1Sprite.paint(g, 120, 213);

                        if (die1Sprite.frameNumber >= die1Sprite.sequence.values.length - 1) {
                            switch (die1Sprite.currentSequence) {
                                case 6:
                                    die1Sprite.setSequence(die1Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }

                        break;
                    case 1:
                        die1Sprite.update();
                        die1Sprite.paint(g, 120, 183);
                        die2Sprite.update();
                        die2Sprite.paint(g, 120, 213);
                        if (die1Sprite.frameNumber >= die1Sprite.sequence.values.length - 1) {
                            switch (die1Sprite.currentSequence) {
                                case 6:
                                    die1Sprite.setSequence(die1Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (die2Sprite.frameNumber >= die2Sprite.sequence.values.length - 1) {
                            switch (die2Sprite.currentSequence) {
                                case 6:
                                    die2Sprite.setSequence(die2Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        break;
                    case 2:
                        die1Sprite.update();
                        die1Sprite.paint(g, 120, 153);
                        die2Sprite.update();
                        die2Sprite.paint(g, 120, 183);
                        die3Sprite.update();
                        die3Sprite.paint(g, 120, 213);

                        if (die1Sprite.frameNumber >= die1Sprite.sequence.values.length - 1) {
                            switch (die1Sprite.currentSequence) {
                                case 6:
                                    die1Sprite.setSequence(die1Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (die2Sprite.frameNumber >= die2Sprite.sequence.values.length - 1) {
                            switch (die2Sprite.currentSequence) {
                                case 6:
                                    die2Sprite.setSequence(die2Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (die3Sprite.frameNumber >= die3Sprite.sequence.values.length - 1) {
                            switch (die3Sprite.currentSequence) {
                                case 6:
                                    die3Sprite.setSequence(die3Face);
                                    break;
                                default:
                                    players[currentPlayer].setWalkSprite();
                                    diceRolling =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            drawHud(g);
            break;
        case 114:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            if (tileKinds[players[currentPlayer].tileIndex] == 1) {
                if (tileOwners[players[currentPlayer].tileIndex] == -1) {
                    if (players[currentPlayer].attachedGod == 2){
                        changeState(114, 127);
                    }else {
                        actionCode = 1;
                        if (players[currentPlayer].computerControlled){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    }
                } else if (tileOwners[players[currentPlayer].tileIndex] == playerConfigs[currentPlayer][0]) {
                    if (tileLevels[players[currentPlayer].tileIndex] < 5) {
                        actionCode = 2;
                        if (players[currentPlayer].computerControlled){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    } else {
                        if (endTurn()) {
                            changeState(114, 128);
                        }
                    }
                } else {
                    if (players[currentPlayer].attachedGod == 2){
                        changeState(114, 127);
                    }else {
                        if(!players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])] .inHospital ){
                            tollFlashTick++;
                            actionCode = 3;
                            if(tollFlashTick <=12){
                                sumStreetToll();
                            }else{
                                drawEventPopup(g, actionCode);
                                if(players[currentPlayer].computerControlled){
                                    autoAdvanceTicks++;
                                    if(autoAdvanceTicks >= 5){
                                        keyPressed(Canvas.KEY_NUM5);
                                        autoAdvanceTicks = 0;
                                    }
                                }

                            }

                        }else {
                            actionCode = 10;
                            drawEventPopup(g, actionCode);
                            if(players[currentPlayer].computerControlled){
                                autoAdvanceTicks++;
                                if(autoAdvanceTicks >= 8){
                                    keyPressed(Canvas.KEY_NUM5);
                                    autoAdvanceTicks = 0;
                                }
                            }
                        }


                    }
                }
            } else if (tileKinds[players[currentPlayer].tileIndex] == 2) {
                if (tileOwners[players[currentPlayer].tileIndex] ==-1) {
                    if (players[currentPlayer].attachedGod == 2){
                        changeState(114, 127);
                    }else {
                        actionCode = 1;
                        if (players[currentPlayer].computerControlled){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    }
                } else if (tileOwners[players[currentPlayer].tileIndex] == playerConfigs[currentPlayer][0]) {
                    if (tileLevels[players[currentPlayer].tileIndex] < 3) {
                        actionCode = 7;
                        if (players[currentPlayer].computerControlled){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    } else {
                        if (buildTypes[players[currentPlayer].tileIndex] == 3){
                            changeState(114, 119);

                        }else {
                            if(endTurn()) {
                                changeState(114, 128);
                            }
                        }
                    }
                } else {
                    if (tileLevels[players[currentPlayer].tileIndex] == 0||
                            buildTypes[players[currentPlayer].tileIndex]==0){
                        if (players[currentPlayer].attachedGod == 2){
                            changeState(114, 127);
                        }else {
                            if(endTurn()) {
                                changeState(114, 128);
                            }}
                    }else {
                        switch (buildTypes[players[currentPlayer].tileIndex]) {
                            case 1:
                                actionCode = 8;
                                if (tigerImage==null){
                                    slotReelSprite = new Animation(
                                            tiger1ImagePaths, machineCrdPaths[0], null);

                                    slotLeverSprite = new Animation(
                                            tiger2ImagePaths, stickCrdPaths[0], null);

                                    try{
                                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                                    }catch(IOException e){
                                    }


                                    slotLeverSprite.setSequence(0);
                                    slotReelSprite.setSequence(0);
                                    slotResult = 0;
                                    slotStopTick = 0;
                                    slotStopped = false;
                                    slotLeverSprite.loopsLeft = -1;
                                    slotReelSprite.loopsLeft = -1;
                                    slotLeverSprite.setSequence(0);
                                }
                                drawSlotMachine(g, 5);
                                break;
                            case 2:
                                actionCode = 8;
                                if (tigerImage==null){
                                    slotReelSprite = new Animation(
                                            tiger1ImagePaths, machineCrdPaths[0], null);

                                    slotLeverSprite = new Animation(
                                            tiger2ImagePaths, stickCrdPaths[0], null);

                                    try{
                                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                                    }catch(IOException e){
                                    }


                                    slotLeverSprite.setSequence(0);
                                    slotReelSprite.setSequence(0);
                                    slotResult = 0;
                                    slotStopTick = 0;
                                    slotStopped = false;
                                    slotLeverSprite.loopsLeft = -1;
                                    slotReelSprite.loopsLeft = -1;
                                    slotLeverSprite.setSequence(0);
                                }
                                drawSlotMachine(g, 0);
                                break;
                            case 3:
                                if (players[currentPlayer].attachedGod == 2){
                                    changeState(114, 127);
                                }else {
                                    if(endTurn()) {
                                        changeState(114, 128);
                                    }}
                                break;

                        }
                    }
                }
            } else if (tileKinds[players[currentPlayer].tileIndex] == 4) {
                actionCode = 4;
                players[currentPlayer].drawFateEvent(g);
            } else if (tileKinds[players[currentPlayer].tileIndex] == 5) {
                actionCode = 5;
                if (tigerImage==null){
                    slotReelSprite = new Animation(
                            tiger1ImagePaths, machineCrdPaths[0], null);

                    slotLeverSprite = new Animation(
                            tiger2ImagePaths, stickCrdPaths[0], null);

                    try{
                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                    }catch(IOException e){
                    }


                    slotLeverSprite.setSequence(0);
                    slotReelSprite.setSequence(0);
                    slotResult = 0;
                    slotStopTick = 0;
                    slotStopped = false;
                    slotLeverSprite.loopsLeft = -1;
                    slotReelSprite.loopsLeft = -1;
                    slotLeverSprite.setSequence(0);
                }
                drawSlotMachine(g, 3);
            } else if (tileKinds[players[currentPlayer].tileIndex] == 6) {
                restockShop();
                if(players[currentPlayer].computerControlled){
                    changeState(114, 144);
                }else {
                    changeState(114, 116);
                }
            } else if (tileKinds[players[currentPlayer].tileIndex] == 8) {
                if(endTurn()) {
                    changeState(114, 128);
                }
            } else if(tileKinds[players[currentPlayer].tileIndex] == 9){
                actionCode = 6;
                drawEventPopup(g, actionCode);
            }else {
                if(endTurn()) {
                    changeState(114, 128);
                }
            }
            break;
        case 115:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawBuildMenu(g);
            drawHud(g);
            break;
        case 116:
            if (!panelDrawn) {
                backdrop.paint(g);
                g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                drawMapDecorations(g);
                paintEffects(g);
                paintLayers(g);
                drawHud(g);
            }
            if (menuMode == 0) {
                drawShopCards(g);
            } else if (menuMode == 1) {
                drawShopItems(g);
            } else {
                drawSlideIn(g);
            }
            break;
        case 117:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            drawBankChoice(g);
            break;
        case 118:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawBankAmount(g);
            break;
        case 119:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawItemChoice(g);
            break;
        case 120:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawItemReward(g);
            drawHud(g);
            break;
        case 121:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawCardInventory(g);
            drawHud(g);
            break;
        case 122:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawCardUse(g);
            drawHud(g);
            break;
        case 123:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            if (players[currentPlayer].computerControlled) {
                chooseAiAction();
            }
            break;
        case 124:
        case 133:
        case 136:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            if (!players[currentPlayer].bubbleActive ) {
                g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                drawCursor(g);
            }
            drawHud(g);
            break;
        case 125:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawGodPossession(g);
            break;
        case 126:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);

            if (!checkTriggers()) {
                changeState(126, 114);
            }
            break;
        case 127:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            applyGodEffect(g);
            break;
        case 128:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            updateGods();
            changeState(128, 112);
            break;
        case 129:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            releaseGodAfterDelay();
            break;
        case 130:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            animateAmbulance(g);
            drawHud(g);
            break;
        case 131:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawItemInventory(g);
            drawHud(g);
            break;
        case 132:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawItemUseFailure(g);
            drawHud(g);
            break;
        case 134:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawRemoteDiceChoice(g);
            break;
        case 135:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);

            animateRobotWorker(g);

            drawHud(g);
            break;
        case 137:
            if (players[currentPlayer].attachedGod != -1) {
                players[currentPlayer].setIdleSprite();
                gods[players[currentPlayer].attachedGod].tileIndex =
                        players[currentPlayer].tileIndex;
                gods[players[currentPlayer].attachedGod]
                        .placeAt(
                                players[currentPlayer].worldX,
                                players[currentPlayer].worldY,
                                players[currentPlayer].drawX,
                                players[currentPlayer].drawY,
                                players[currentPlayer].facing);
            }
            if (scrollCamera(tileX[players[currentPlayer].tileIndex],
                    tileY[players[currentPlayer].tileIndex])) {
                players[currentPlayer].setIdleSprite();
                players[currentPlayer].finished = true;
                yesNoCursor = 0;
                screenId = 126;
                players[currentPlayer].moving = false;
                players[currentPlayer].rolled = false;
                players[currentPlayer].turnEnded = false;
            }
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            drawHud(g);
            break;
        case 138:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                robotDoll.advance();
                robotDoll.render(g);
            }

            drawHud(g);
            break;
        case 139:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                players[currentPlayer].inCar = !players[currentPlayer].inCar;
                players[currentPlayer].setIdleSprite();
                changeState(139, 123);
            }

            drawHud(g);
            break;
        case 140:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                changeState(140, 134);
            }

            drawHud(g);
            break;
        case 141:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            if(!players[currentPlayer].bubbleActive){
                changeState(141, 122);
            }

            drawHud(g);
            break;
        case 142:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);

            drawHospitalStay(g);
            drawHud(g);
            break;
        case 143:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            if(!players[currentPlayer].bubbleActive){
                if(endTurn()) {
                    changeState(143, 128);
                }
            }
            drawHud(g);
            break;
        case 144:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            if (!aiPurchaseDone) {
                aiBuyAtShop();
            }
            if (pendingText == null) {
                if (endTurn()) {
                    changeState(144, 128);
                }
            } else {
                drawPurchaseMessage(g, pendingText);
            }
            break;
        case 145:
            drawPlayerStats(g);
            break;
        case 146:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawSystemMenu(g);
            break;
        case 147:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            drawHud(g);
            drawBlinkingArrows(g);
            // scroll the map by direction or number key
            switch (heldKey) {
            case 1:
            case Canvas.KEY_NUM2:
                TileMap.offsetY += 15;
                if (TileMap.offsetY >= 0) {
                    TileMap.offsetY = 0;
                }
                break;

            case 2:
            case Canvas.KEY_NUM8:
                TileMap.offsetY -= 15;
                if (TileMap.offsetY <= -TileMap.maxScrollY) {
                    TileMap.offsetY = -TileMap.maxScrollY;
                }
                break;

            case 3:
            case Canvas.KEY_NUM4:
                TileMap.offsetX += 15;
                if (TileMap.offsetX >= 0) {
                    TileMap.offsetX = 0;
                }
                break;

            case 4:
            case Canvas.KEY_NUM6:
                TileMap.offsetX -= 15;
                if (TileMap.offsetX <= -TileMap.maxScrollX) {
                    TileMap.offsetX = -TileMap.maxScrollX;
                }
                break;
            default:
                break;
            }
            break;
        case 148:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            paintMissileStrike(g);
            drawHud(g);
            break;
        case 149:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawHotelFee(g);
            break;
        case 150:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawHotelStay(g);
            break;
        case 151:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            drawSupermarketFee(g);
            break;
        case 152:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintOverlays(g);
            drawCharacterSelect(g);
            drawHud(g);
            break;
        case 153:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            bankruptSprite.update();
            bankruptSprite.paint(g, 50, 100);
            if (bankruptSprite.frameNumber >= bankruptSprite.sequence.values.length - 1) {
                players[currentPlayer].anim.setSequence(27);
                players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][18], 13);
                bankruptCurrentPlayer();
                switch (bankruptcyResult) {
                    case 0:
                        changeState(153, 155);
                        break;
                    case 1:
                        changeState(153, 156);
                        break;
                    case 2:
                        changeState(153, 154);
                        break;
                    default:
                        break;
                }
            }
            break;
        case 154:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);

            paintLayers(g);
            drawHud(g);
            winSprite.update();
            winSprite.paint(g, 120, 100);
            if (winSprite.frameNumber >= winSprite.sequence.values.length - 1) {
                changeState(154, 98);
            }
            break;
        case 155:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);

            drawHud(g);

            if (!players[currentPlayer].bubbleActive) {
                autoAdvanceTicks++;

                if(autoAdvanceTicks<10){
                    drawBackground(g);
                    XMIDlet.font.drawText(g, (characterNames[playerConfigs[currentPlayer][0]] + "破产了")
                            , ((SOFT_WIDTH - XMIDlet.font.textWidth((characterNames[playerConfigs[currentPlayer][0]] + "破产了")
                            , true)) / 2), 103, 0x006E5D, 0xFFFFFF);
                    XMIDlet.font.drawText(g, "快去瓜分他的地皮吧",((SOFT_WIDTH - XMIDlet.font.textWidth("快去瓜分他的地皮吧",true)) / 2)
                            , 120, 0x006E5D, 0xFFFFFF);
                } else if (autoAdvanceTicks==10) {
                    autoAdvanceTicks=0;
                    players[currentPlayer].visible = false;
                    if(endTurn()) {
                        changeState(155, 128);
                    }
                }
            }

            break;
        case 156:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);

            drawHud(g);

            autoAdvanceTicks++;

            if(autoAdvanceTicks<15){
                drawBackground(g);
                XMIDlet.font.drawText(g, "游戏失败"
                        , ((SOFT_WIDTH - XMIDlet.font.textWidth("游戏失败"
                        , true)) / 2), 116, 0x006E5D, 0xFFFFFF);

            } else if (autoAdvanceTicks==15) {
                autoAdvanceTicks=0;
                changeState(156, 98);
            }
            break;
        case 157:
            g.drawImage(exitBackground,0,0,0);
            g.setColor(0xFFFFFF);
            XMIDlet.font.drawString("\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee", false)) / 2, 140,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("\u6e38\u620f\u9891\u9053\u5e76\u9000", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("\u6e38\u620f\u9891\u9053\u5e76\u9000", false)) / 2, 155,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("\u51fa\u6e38\u620f\u5417?", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("\u51fa\u6e38\u620f\u5417?", false)) / 2, 170,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("确定", g,
                    3, 300, 0xFFFFFF, 0);
            XMIDlet.font.drawString("返回", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("返回", false))
                            - 3, 300, 0xFFFFFF, 0);

            break;
        case 158:
            g.drawImage(exitBackground,0,0,0);
            g.setColor(0xFFFFFF);
            XMIDlet.font.drawString("更多精彩游戏", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("更多精彩游戏", false)) / 2, 140,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("尽在游戏频道", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("尽在游戏频道", false)) / 2, 160,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("wap.games.example", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("wap.games.example", true)) / 2, 180,
                    0xFFFFFF, 0);
            XMIDlet.font.drawString("确认", g,
                    3, 300, 0xFFFFFF, 0);
            XMIDlet.font.drawString("退出", g,
                    (SOFT_WIDTH - XMIDlet.font.textWidth("退出", false))
                            - 3, 300, 0xFFFFFF, 0);
            break;
        case 159:
            backdrop.paint(g);
            g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
            drawMapDecorations(g);
            paintEffects(g);
            paintLayers(g);
            drawHud(g);
            drawPayFailure(g);
            break;
        case 160:
            drawQuitConfirm(g);
            break;
        default:
            break;
        }
    }

   private void drawMapDecorations(Graphics g) {
      for(int i = 0; i < tileNumbers.length; ++i) {
         switch(tileKinds[paintOrder[i] - 1]) {
         case 4:
            g.drawRegion(this.bigBlockImage, 0, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 5:
            g.drawRegion(this.bigBlockImage, 150, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 6:
            g.drawRegion(this.bigBlockImage, 200, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 7:
            g.drawRegion(this.bigBlockImage, 50, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 8:
            g.drawRegion(this.bigBlockImage, 250, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 9:
            switch(tilePrices[i]) {
            case 10:
               g.drawRegion(this.couponImage, 40, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            case 20:
               g.drawRegion(this.couponImage, 20, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            default:
               g.drawRegion(this.couponImage, 0, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            }
            break;
         case 10:
            g.drawRegion(this.bigBlockImage, 100, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
         }
      }

      g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
      switch(this.countryId) {
      case 0:
         g.drawImage(this.hospitalImage, 97 + TileMap.offsetX, 761 + TileMap.offsetY + 22, 0);
         this.mapDecorSprite.setSequence(0);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 52 + TileMap.offsetX, 329 + TileMap.offsetY + 22);
         this.mapDecorSprite.setSequence(1);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 223 + TileMap.offsetX, 587 + TileMap.offsetY + 22);
         this.mermaidSprite.setSequence(1);
         this.mermaidSprite.update();
         this.mermaidSprite.paint(g, 433 + TileMap.offsetX, 352 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(3);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 216 + TileMap.offsetX, 167 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(9);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 400 + TileMap.offsetX, 470 + TileMap.offsetY + 22);
         this.treeSprite.setSequence(0);
         this.treeSprite.update();
         this.treeSprite.paint(g, 236 + TileMap.offsetX, 713 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 315 + TileMap.offsetX, 680 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 426 + TileMap.offsetX, 757 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 18 + TileMap.offsetX, 258 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 170 + TileMap.offsetX, 444 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(0);
         this.grassSprite.update();
         this.grassSprite.paint(g, 430 + TileMap.offsetX, 810 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 100 + TileMap.offsetX, 458 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 1 + TileMap.offsetX, 403 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 133 + TileMap.offsetX, 154 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 382 + TileMap.offsetX, 134 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(2);
         this.grassSprite.update();
         this.grassSprite.paint(g, 434 + TileMap.offsetX, 485 + TileMap.offsetY + 22);
         break;
      case 1:
         g.drawImage(this.hospitalImage, 191 + TileMap.offsetX, 528 + TileMap.offsetY + 22, 0);
         this.mapDecorSprite.setSequence(0);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 530 + TileMap.offsetX, 157 + TileMap.offsetY + 22);
         this.mapDecorSprite.setSequence(1);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 406 + TileMap.offsetX, 177 + TileMap.offsetY + 22);
         this.mapDecorSprite.setSequence(2);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 256 + TileMap.offsetX, 307 + TileMap.offsetY + 22);
         this.mermaidSprite.setSequence(0);
         this.mermaidSprite.update();
         this.mermaidSprite.paint(g, 824 + TileMap.offsetX, 230 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(1);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 538 + TileMap.offsetX, 288 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(6);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 728 + TileMap.offsetX, 662 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(3);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 760 + TileMap.offsetX, 759 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(5);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 672 + TileMap.offsetX, 780 + TileMap.offsetY + 22);
         this.treeSprite.setSequence(0);
         this.treeSprite.update();
         this.treeSprite.paint(g, 288 + TileMap.offsetX, 115 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 543 + TileMap.offsetX, 386 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 570 + TileMap.offsetX, 586 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 738 + TileMap.offsetX, 576 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 598 + TileMap.offsetX, 686 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 408 + TileMap.offsetX, 808 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 373 + TileMap.offsetX, 382 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 290 + TileMap.offsetX, 431 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 152 + TileMap.offsetX, 900 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 232 + TileMap.offsetX, 896 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 43 + TileMap.offsetX, 945 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(0);
         this.grassSprite.update();
         this.grassSprite.paint(g, 449 + TileMap.offsetX, 378 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 890 + TileMap.offsetX, 544 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 343 + TileMap.offsetX, 675 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 525 + TileMap.offsetX, 777 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 29 + TileMap.offsetX, 776 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 611 + TileMap.offsetX, 940 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(1);
         this.grassSprite.update();
         this.grassSprite.paint(g, 487 + TileMap.offsetX, 895 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(2);
         this.grassSprite.update();
         this.grassSprite.paint(g, 96 + TileMap.offsetX, 459 + TileMap.offsetY + 22);
         break;
      case 2:
         g.drawImage(this.hospitalImage, 523 + TileMap.offsetX, 283 + TileMap.offsetY + 22, 0);
         this.mapDecorSprite.setSequence(0);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 648 + TileMap.offsetX, 446 + TileMap.offsetY + 22);
         this.mapDecorSprite.setSequence(1);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 878 + TileMap.offsetX, 416 + TileMap.offsetY + 22);
         this.mermaidSprite.setSequence(0);
         this.mermaidSprite.update();
         this.mermaidSprite.paint(g, 864 + TileMap.offsetX, 78 + TileMap.offsetY + 22);
         this.mermaidSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.mermaidSprite.paint(g, 1049 + TileMap.offsetX, 551 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(0);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 992 + TileMap.offsetX, 248 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(12);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 1170 + TileMap.offsetX, 264 + TileMap.offsetY + 22);
         this.treeSprite.setSequence(0);
         this.treeSprite.update();
         this.treeSprite.paint(g, 64 + TileMap.offsetX, 257 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 482 + TileMap.offsetX, 325 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 119 + TileMap.offsetX, 455 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 510 + TileMap.offsetX, 602 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 1118 + TileMap.offsetX, 414 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(0);
         this.grassSprite.update();
         this.grassSprite.paint(g, 387 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 720 + TileMap.offsetX, 365 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 751 + TileMap.offsetX, 460 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 912 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 842 + TileMap.offsetX, 173 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 1033 + TileMap.offsetX, 432 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 973 + TileMap.offsetX, 48 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(2);
         this.grassSprite.update();
         this.grassSprite.paint(g, 174 + TileMap.offsetX, 408 + TileMap.offsetY + 22);
         break;
      case 3:
         g.drawImage(this.hospitalImage, 431 + TileMap.offsetX, 220 + TileMap.offsetY + 22, 0);
         this.mapDecorSprite.setSequence(0);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 938 + TileMap.offsetX, 281 + TileMap.offsetY + 22);
         this.mapDecorSprite.setSequence(1);
         this.mapDecorSprite.update();
         this.mapDecorSprite.paint(g, 149 + TileMap.offsetX, 518 + TileMap.offsetY + 22);
         this.mermaidSprite.setSequence(0);
         this.mermaidSprite.update();
         this.mermaidSprite.paint(g, 770 + TileMap.offsetX, 100 + TileMap.offsetY + 22);
         this.mermaidSprite.paint(g, 437 + TileMap.offsetX, 644 + TileMap.offsetY + 22);
         this.mermaidSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.mermaidSprite.paint(g, 1061 + TileMap.offsetX, 499 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(6);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 236 + TileMap.offsetX, 174 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(2);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 159 + TileMap.offsetX, 250 + TileMap.offsetY + 22);
         this.enterpriseSprite.setSequence(8);
         this.enterpriseSprite.update();
         this.enterpriseSprite.paint(g, 324 + TileMap.offsetX, 235 + TileMap.offsetY + 22);
         this.treeSprite.setSequence(0);
         this.treeSprite.update();
         this.treeSprite.paint(g, 185 + TileMap.offsetX, 607 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 260 + TileMap.offsetX, 559 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 658 + TileMap.offsetX, 461 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 757 + TileMap.offsetX, 393 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 812 + TileMap.offsetX, 452 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 798 + TileMap.offsetX, 543 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 927 + TileMap.offsetX, 373 + TileMap.offsetY + 22);
         this.treeSprite.paint(g, 1014 + TileMap.offsetX, 138 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(0);
         this.grassSprite.update();
         this.grassSprite.paint(g, 255 + TileMap.offsetX, 336 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 368 + TileMap.offsetX, 65 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 507 + TileMap.offsetX, 47 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 543 + TileMap.offsetX, 426 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 825 + TileMap.offsetX, 245 + TileMap.offsetY + 22);
         this.grassSprite.paint(g, 575 + TileMap.offsetX, 127 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(1);
         this.grassSprite.update();
         this.grassSprite.paint(g, 575 + TileMap.offsetX, 301 + TileMap.offsetY + 22);
         this.grassSprite.setSequence(2);
         this.grassSprite.update();
         this.grassSprite.paint(g, 328 + TileMap.offsetX, 451 + TileMap.offsetY + 22);
      }

   }

   private void paintLayers(Graphics g) {
      this.sortDrawables();

      for(int i = 0; i < this.drawables.length; ++i) {
         this.drawables[i].render(g);
      }

   }

   private void paintOverlays(Graphics g) {
      for(int i = 0; i < this.drawables.length; ++i) {
         this.drawables[i].renderLate(g);
      }

   }

   private void drawCountMenu(Graphics g) {
      g.setColor(0);
      g.fillRect(60, 140, 120, 40);
      g.setColor(2792437);
      g.fillRect(63, 143, 114, 34);
      g.setColor(163037);
      g.fillRect(64, 144, 112, 32);
      g.setColor(2497077);
      g.fillRect(66, 146, 108, 28);
      g.setColor(2367809);
      g.fillRect(69, 149, 102, 22);
      if(this.diceCountIndex == 0) {
         XMIDlet.font.drawString("1个", g, 72 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.font.drawString("1个", g, 72 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.diceCountIndex == 1) {
         XMIDlet.font.drawString("2个", g, 105 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.font.drawString("2个", g, 105 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.diceCountIndex == 2) {
         XMIDlet.font.drawString("3个", g, 138 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.font.drawString("3个", g, 138 + (33 - XMIDlet.font.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

   }

    // Handles a key press according to the screen currently shown.
    public final void keyPressed(int keyCode) {
        int key = Math.abs(keyCode);
        heldKey = Math.abs(key);

        screenSwitch:
        switch(screenId) {
            case 91:
                if(key == 11) {
                   return;
                }
                musicOn = musicWasOn;
                if(musicOn) {
                    switch(resumeScreen) {
                        case 92:
                        case 93:
                        case 102:
                            break;
                        case 94:
                        case 98:
                        case 105:
                        case 107:
                        case 111:
                        case 157:
                        case 158:
                        case 160:
                            mainMenuMusic.play(false);
                            break;
                        case 104:
                            switch(returnScreen) {
                                case 98:
                                    mainMenuMusic.play(false);
                                    break;
                                case 101:
                                case 146:
                                    currentMusic.play(false);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            currentMusic.play(false);
                            break;
                    }
                }

                panelDrawn = false;
                screenId = resumeScreen;
                return;
            case 92:
                return;
            case 93:
                if(key == 6) {
                    musicOn = true;
                    changeState(93, 92);
                }

                if(key == 7) {
                    musicOn = false;
                    changeState(93, 92);
                    return;
                }
                break;
            case 94:
                switch(key) {
                    case 1:
                    case 50:
                        if(saveSlotCursor > 0) {
                            --saveSlotCursor;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(saveSlotCursor < 2) {
                            ++saveSlotCursor;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(saveSlotCursor) {
                            case 0:
                                if(!saveSlotNames[0].equals("自动存档")) {
                                    countryId = slotCountries[saveSlotCursor];
                                    playerCount = slotPlayerCounts[saveSlotCursor];
                                    changeState(94, 95);
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                if(!saveSlotNames[1].equals("存档一")) {
                                    countryId = slotCountries[saveSlotCursor];
                                    playerCount = slotPlayerCounts[saveSlotCursor];
                                    changeState(94, 95);
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                if(!saveSlotNames[2].equals("存档二")) {
                                    countryId = slotCountries[saveSlotCursor];
                                    playerCount = slotPlayerCounts[saveSlotCursor];
                                    changeState(94, 95);
                                    return;
                                }
                                break screenSwitch;
                            default:
                                return;
                        }
                    case 7:
                        screenId = 98;
                        return;
                    default:
                        return;
                }
            case 96:
                switch(key) {
                    case 1:
                    case 50:
                        if(saveSlotCursor > 0) {
                            --saveSlotCursor;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(saveSlotCursor < 2) {
                            ++saveSlotCursor;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        saveSlotNames[saveSlotCursor] = new StringBuffer(regionNames[countryId]).append(gameMonth).append("月").append(gameDay).append("日").toString();
                        saveSlotSummary(saveSlotCursor);
                        saveGame(saveSlotCursor);
                        changeState(96, 146);
                        return;
                    case 7:
                        changeState(96, 146);
                        return;
                    default:
                        return;
                }
            case 97:
                switch(key) {
                    case 5:
                    case 6:
                    case 53:
                        if(!players[currentPlayer].computerControlled) {
                            if(slotStopTick == 0) {
                                slotResult = randomUpTo(5);
                                slotLeverSprite.setSequence(1);
                                slotLeverSprite.loopsLeft = 0;
                                slotStopped = true;
                            }

                            if(slotStopTick < 16) {
                                return;
                            }

                            if(players[currentPlayer].attachedGod == 0) {
                                players[currentPlayer].bank += godMoneyAmounts[slotResult];
                            } else if(players[currentPlayer].attachedGod == 4) {
                                players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][8], 12);
                                chargePlayer(currentPlayer, godMoneyAmounts[slotResult], 0);
                            }

                            changeState(97, 125);
                            return;
                        }
                    default:
                        return;
                }
            case 98:
                switch(key) {
                    case 3:
                    case 52:
                        menuItems[menuIndex].setSequence(menuIndex);
                        menuItems[menuIndex].update();
                        --menuIndex;
                        if(menuIndex < 0) {
                            menuIndex = 6;
                        }

                        menuItems[menuIndex].setSequence(menuIndex + 7);
                        return;
                    case 4:
                    case 54:
                        menuItems[menuIndex].setSequence(menuIndex);
                        menuItems[menuIndex].update();
                        ++menuIndex;
                        if(menuIndex > 6) {
                            menuIndex = 0;
                        }

                        menuItems[menuIndex].setSequence(menuIndex + 7);
                        return;
                    case 5:
                    case 6:
                    case 53:
                        switch(menuIndex) {
                            case 0:
                                changeState(98, 107);
                                return;
                            case 1:
                                slotMenuMode = 0;
                                screenId = 94;
                                return;
                            case 2:
                                returnScreen = screenId;
                                changeState(98, 111);
                                return;
                            case 3:
                                changeState(98, 157);
                                return;
                            case 4:
                                returnScreen = screenId;
                                changeState(98, 104);
                                return;
                            case 5:
                                returnScreen = screenId;
                                changeState(98, 105);
                                return;
                            case 6:
                                changeState(98, 160);
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }
            case 99:
                switch(key) {
                    case 1:
                    case 50:
                        --modeIndex;
                        if(modeIndex < 0) {
                            modeIndex = modeNames.length - 1;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        ++modeIndex;
                        if(modeIndex > modeNames.length - 1) {
                            modeIndex = 0;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(modeIndex) {
                            case 0:
                                changeState(99, 107);
                                return;
                            case 1:
                                changeState(99, 107);
                                return;
                            default:
                                return;
                        }
                    default:
                        return;
                }
            case 101:
                return;
            case 104:
                if(key == 7) {
                    changeState(104, returnScreen);
                }

                if(key == 3 && helpPage > 0) {
                    --helpPage;
                }

                if(key == 4 && helpPage < helpLastPage) {
                    ++helpPage;
                    return;
                }
                break;
            case 105:
                if(key == 7) {
                    changeState(105, returnScreen);
                    return;
                }
                break;
            case 107:
                switch(key) {
                    case 1:
                    case 50:
                        if(setupRow > 0) {
                            --setupRow;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(setupRow < 5) {
                            ++setupRow;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        switch(setupRow) {
                            case 0:
                                --countryId;
                                if(countryId < 0) {
                                    countryId = 3;
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                --startMoneyIndex;
                                if(startMoneyIndex < 0) {
                                    startMoneyIndex = 3;
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                --setupControllers[0];
                                if(setupControllers[0] < 0) {
                                    setupControllers[0] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 3:
                                --setupControllers[1];
                                if(setupControllers[1] < 0) {
                                    setupControllers[1] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 4:
                                --setupControllers[2];
                                if(setupControllers[2] < 0) {
                                    setupControllers[2] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 5:
                                --setupControllers[3];
                                if(setupControllers[3] < 0) {
                                    setupControllers[3] = 2;
                                    return;
                                }
                            default:
                                return;
                        }
                    case 4:
                    case 54:
                        switch(setupRow) {
                            case 0:
                                ++countryId;
                                if(countryId > 3) {
                                    countryId = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                ++startMoneyIndex;
                                if(startMoneyIndex > 3) {
                                    startMoneyIndex = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                ++setupControllers[0];
                                if(setupControllers[0] > 2) {
                                    setupControllers[0] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 3:
                                ++setupControllers[1];
                                if(setupControllers[1] > 2) {
                                    setupControllers[1] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 4:
                                ++setupControllers[2];
                                if(setupControllers[2] > 2) {
                                    setupControllers[2] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 5:
                                ++setupControllers[3];
                                if(setupControllers[3] > 2) {
                                    setupControllers[3] = 0;
                                    return;
                                }
                            default:
                                return;
                        }
                    case 5:
                    case 6:
                    case 53:
                        if(buildPlayerList()) {
                            loadCountry(countryId);
                            changeState(107, 102);
                            return;
                        }

                        tooFewPlayersShown = 1;
                        return;
                    case 7:
                        changeState(107, 98);
                        return;
                    default:
                        return;
                }
            case 109:
                switch(key) {
                    case 6:
                        saveSlotNames[0] = new StringBuffer(regionNames[countryId]).append(gameMonth).append("月").append(gameDay).append("日").toString();
                        saveSlotSummary(0);
                        saveGame(0);
                        if(musicOn) {
                            currentMusic.stop();
                            mainMenuMusic.play(false);
                        }

                        changeState(109, 98);
                        return;
                    case 7:
                        screenId = 146;
                        return;
                    default:
                        return;
                }
            case 111:
                if(key == 5 || key == 6 || key == 53) {
                    musicOn = !musicOn;
                    if(musicOn) {
                        mainMenuMusic.play(false);
                    } else {
                        mainMenuMusic.stop();
                    }
                }

                if(key == 7) {
                    changeState(111, returnScreen);
                    return;
                }
                break;
            case 113:
                if(!diceRolling) {
                    if(!players[currentPlayer].inCar) {
                        return;
                    }

                    switch(key) {
                        case 3:
                        case 52:
                            --diceCountIndex;
                            if(diceCountIndex < 0) {
                                diceCountIndex = 2;
                                return;
                            }
                            break screenSwitch;
                        case 4:
                        case 54:
                            ++diceCountIndex;
                            if(diceCountIndex > 2) {
                                diceCountIndex = 0;
                                return;
                            }
                            break screenSwitch;
                        case 5:
                        case 53:
                            if(Player2.stepsLeft != 0) {
                                return;
                            }

                            switch(diceCountIndex) {
                                case 0:
                                    die1Sprite.setSequence(6);
                                    die1Sprite.update();
                                    break;
                                case 1:
                                    die1Sprite.setSequence(6);
                                    die1Sprite.update();
                                    die2Sprite.setSequence(6);
                                    die2Sprite.update();
                                    break;
                                case 2:
                                    die1Sprite.setSequence(6);
                                    die1Sprite.update();
                                    die2Sprite.setSequence(6);
                                    die2Sprite.update();
                                    die3Sprite.setSequence(6);
                                    die3Sprite.update();
                            }

                            if(players[currentPlayer].turtleCardActive) {
                                die1Face = 0;
                                --players[currentPlayer].turtleTurnsLeft;
                                if(players[currentPlayer].turtleTurnsLeft == 0) {
                                    players[currentPlayer].turtleCardActive = false;
                                }

                                Player2.stepsLeft = die1Face + 1;
                                players[currentPlayer].updateWaypoints();
                                diceRolling = true;
                                players[currentPlayer].finished = false;
                                return;
                            }

                            if(players[currentPlayer].remoteDiceSet) {
                                players[currentPlayer].remoteDiceSet = false;
                                die1Face = remoteDiceFace;
                                Player2.stepsLeft = die1Face + 1;
                                players[currentPlayer].updateWaypoints();
                                diceRolling = true;
                                players[currentPlayer].finished = false;
                                return;
                            }

                            die1Face = randomUpTo(5);
                            die2Face = randomUpTo(5);
                            die3Face = randomUpTo(5);
                            switch(diceCountIndex) {
                                case 0:
                                    Player2.stepsLeft = die1Face + 1;
                                    break;
                                case 1:
                                    Player2.stepsLeft = die1Face + die2Face + 2;
                                    break;
                                case 2:
                                    Player2.stepsLeft = die1Face + die2Face + die3Face + 3;
                            }

                            players[currentPlayer].updateWaypoints();
                            diceRolling = true;
                            players[currentPlayer].finished = false;
                            return;
                        case 7:
                            changeState(113, 123);
                            return;
                        default:
                            return;
                    }
                }

                return;
            case 114:
                switch(key) {
                    case 3:
                    case 52:
                        if(yesNoCursor > 0) {
                            --yesNoCursor;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(yesNoCursor <= 0) {
                            ++yesNoCursor;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(yesNoCursor == 1) {
                            if(endTurn()) {
                                changeState(114, 128);
                                return;
                            }
                            break screenSwitch;
                        }

                        switch(actionCode) {
                            case 1:
                                if(players[currentPlayer].attachedGod == 0) {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] >> 1, 1);
                                } else if(players[currentPlayer].attachedGod == 4) {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] * 3 / 2, 1);
                                } else {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex], 1);
                                }

                                if(paymentOk && players[currentPlayer].attachedGod != 3) {
                                    if(lotParts[players[currentPlayer].tileIndex] == 0) {
                                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].tileIndex];
                                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                    } else if(lotParts[players[currentPlayer].tileIndex] == 1) {
                                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];
                                        tileOwners[players[currentPlayer].tileIndex + 1] = playerConfigs[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].tileIndex];
                                        ++tileLevels[players[currentPlayer].tileIndex + 1];
                                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                        sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);
                                    } else {
                                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].tileIndex];
                                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                        tileOwners[players[currentPlayer].tileIndex - 1] = playerConfigs[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].tileIndex - 1];
                                        sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);
                                    }
                                }
                                break;
                            case 2:
                                if(players[currentPlayer].attachedGod == 0) {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 10, 1);
                                } else if(players[currentPlayer].attachedGod == 4) {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] * 3 / 10, 1);
                                } else {
                                    chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 5, 1);
                                }

                                if(paymentOk) {
                                    ++tileLevels[players[currentPlayer].tileIndex];
                                    sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                }
                                break;
                            case 3:
                                if(players[currentPlayer].attachedGod == 0) {
                                    amount >>= 1;
                                } else if(players[currentPlayer].attachedGod == 4) {
                                    amount = amount * 15 / 10;
                                }

                                chargePlayer(currentPlayer, amount, 0);
                                if(tileOwners[players[currentPlayer].tileIndex] >= 0) {
                                    players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += amount;
                                }

                                tollFlashTick = 0;
                                tollSummed = false;

                                for(int index = 0; index < sprites.length; ++index) {
                                    sprites[index].visible = true;
                                }
                                break;
                            case 5:
                                if(slotStopTick == 0) {
                                    slotResult = randomUpTo(5);
                                    slotLeverSprite.setSequence(1);
                                    slotLeverSprite.loopsLeft = 0;
                                    slotStopped = true;
                                }
                                break;
                            case 8:
                                if(slotStopTick == 0) {
                                    slotResult = randomUpTo(3);
                                    slotLeverSprite.setSequence(1);
                                    slotLeverSprite.loopsLeft = 0;
                                    slotStopped = true;
                                }
                        }

                        if(actionCode == 7) {
                            if(tileLevels[players[currentPlayer].tileIndex] == 0) {
                                if(players[currentPlayer].computerControlled) {
                                    aiBuildOnBigLot();
                                    return;
                                }

                                changeState(114, 115);
                                return;
                            }

                            if(players[currentPlayer].attachedGod == 0) {
                                chargePlayer(currentPlayer, (tilePrices[players[currentPlayer].tileIndex] >> 1) / 5, 1);
                            } else if(players[currentPlayer].attachedGod == 4) {
                                chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex], 1);
                            } else {
                                chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 5, 1);
                            }

                            if(paymentOk) {
                                if(lotParts[players[currentPlayer].tileIndex] == 1) {
                                    ++tileLevels[players[currentPlayer].tileIndex];
                                    ++tileLevels[players[currentPlayer].tileIndex + 1];
                                    sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                    sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);
                                } else {
                                    ++tileLevels[players[currentPlayer].tileIndex];
                                    ++tileLevels[players[currentPlayer].tileIndex - 1];
                                    sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                    sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);
                                }

                                if(players[currentPlayer].attachedGod == 0 || players[currentPlayer].attachedGod == 4 || players[currentPlayer].attachedGod == 1 || players[currentPlayer].attachedGod == 3) {
                                    changeState(114, 127);
                                    return;
                                }

                                if(buildTypes[players[currentPlayer].tileIndex] == 3) {
                                    changeState(114, 119);
                                    return;
                                }

                                if(endTurn()) {
                                    changeState(114, 128);
                                    return;
                                }
                            }

                            return;
                        }

                        if(actionCode == 3) {
                            if(amount >= 10000) {
                                players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][12], 12);
                                changeState(114, 143);
                            } else if(amount >= 4000 && amount < 10000) {
                                players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][11], 12);
                                changeState(114, 143);
                            } else if(amount >= 2000 && amount < 4000) {
                                players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][10], 12);
                                changeState(114, 143);
                            } else if(players[currentPlayer].attachedGod >= 0 && players[currentPlayer].attachedGod != 1 && players[currentPlayer].attachedGod != 3) {
                                changeState(114, 127);
                            } else if(endTurn()) {
                                changeState(114, 128);
                            }

                            amount = 0;
                            return;
                        } else {
                            if(actionCode == 4) {
                                return;
                            }

                            if(actionCode == 5) {
                                if(slotStopTick < 16 || players[currentPlayer].computerControlled) {
                                    return;
                                }

                                int prize = randomUpTo(6);
                                switch(slotResult) {
                                    case 0:
                                        if(players[currentPlayer].itemCount < 12) {
                                            players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = prize;
                                            players[currentPlayer].itemCount += 1;
                                        }
                                        break;
                                    case 1:
                                        if(players[currentPlayer].cardCount < 12) {
                                            players[currentPlayer].cardKinds[players[currentPlayer].cardCount] = prize;
                                            players[currentPlayer].cardCount += 1;
                                        }
                                        break;
                                    case 2:
                                        players[currentPlayer].points += 150;
                                        break;
                                    case 3:
                                        players[currentPlayer].points += 50;
                                        break;
                                    case 4:
                                    default:
                                        break;
                                    case 5:
                                        players[currentPlayer].cash += 1000;
                                }

                                if(endTurn()) {
                                    changeState(114, 128);
                                    return;
                                }
                            } else {
                                if(actionCode == 8) {
                                    return;
                                }

                                if(actionCode == 6) {
                                    players[currentPlayer].points += tilePrices[players[currentPlayer].tileIndex];
                                    if(endTurn()) {
                                        changeState(114, 128);
                                        return;
                                    }
                                } else if(actionCode == 2) {
                                    if(paymentOk) {
                                        if(players[currentPlayer].attachedGod >= 0 && players[currentPlayer].attachedGod != 2) {
                                            changeState(114, 127);
                                            return;
                                        }

                                        if(endTurn()) {
                                            changeState(114, 128);
                                            return;
                                        }
                                    }
                                } else if(actionCode == 1) {
                                    if(paymentOk) {
                                        if(players[currentPlayer].attachedGod >= 0) {
                                            changeState(114, 127);
                                            return;
                                        }

                                        if(endTurn()) {
                                            changeState(114, 128);
                                            return;
                                        }
                                    }
                                } else if(actionCode == 10) {
                                    if(endTurn()) {
                                        changeState(114, 128);
                                        return;
                                    }
                                } else {
                                    if(players[currentPlayer].attachedGod >= 0) {
                                        changeState(114, 127);
                                        return;
                                    }

                                    if(endTurn()) {
                                        changeState(114, 128);
                                        return;
                                    }
                                }
                            }

                            return;
                        }
                    default:
                        return;
                }
            case 115:
                switch(key) {
                    case 3:
                    case 52:
                        --buildTypeChoice;
                        if(buildTypeChoice < 0) {
                            buildTypeChoice = 3;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        ++buildTypeChoice;
                        if(buildTypeChoice > 3) {
                            buildTypeChoice = 0;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(robotWorkerBuild) {
                            if(lotParts[targetTile] == 1) {
                                buildTypes[targetTile] = buildTypeChoice;
                                buildTypes[targetTile + 1] = buildTypeChoice;
                                ++tileLevels[targetTile];
                                ++tileLevels[targetTile + 1];
                                sprites[targetTile].update(tileLevels[targetTile], buildTypes[targetTile], tileOwners[targetTile]);
                                sprites[targetTile + 1].update(tileLevels[targetTile + 1], buildTypes[targetTile + 1], tileOwners[targetTile + 1]);
                            } else {
                                buildTypes[targetTile] = buildTypeChoice;
                                buildTypes[targetTile - 1] = buildTypeChoice;
                                ++tileLevels[targetTile];
                                ++tileLevels[targetTile - 1];
                                sprites[targetTile].update(tileLevels[targetTile], buildTypes[targetTile], tileOwners[targetTile]);
                                sprites[targetTile - 1].update(tileLevels[targetTile - 1], buildTypes[targetTile - 1], tileOwners[targetTile - 1]);
                            }

                            if(buildTypeChoice == 3) {
                                changeState(0, 119);
                                return;
                            }

                            robotWorkerBuild = false;
                            changeState(115, 112);
                            return;
                        }

                        if(players[currentPlayer].attachedGod == 0) {
                            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 10, 1);
                        } else if(players[currentPlayer].attachedGod == 4) {
                            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] * 3 / 10, 1);
                        } else {
                            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 5, 1);
                        }

                        if(paymentOk && players[currentPlayer].attachedGod != 3) {
                            if(lotParts[players[currentPlayer].tileIndex] == 1) {
                                buildTypes[players[currentPlayer].tileIndex] = buildTypeChoice;
                                buildTypes[players[currentPlayer].tileIndex + 1] = buildTypeChoice;
                                ++tileLevels[players[currentPlayer].tileIndex];
                                ++tileLevels[players[currentPlayer].tileIndex + 1];
                                sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);
                            } else {
                                buildTypes[players[currentPlayer].tileIndex] = buildTypeChoice;
                                buildTypes[players[currentPlayer].tileIndex - 1] = buildTypeChoice;
                                ++tileLevels[players[currentPlayer].tileIndex];
                                ++tileLevels[players[currentPlayer].tileIndex - 1];
                                sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                                sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);
                            }
                        }

                        if(buildTypeChoice == 3) {
                            changeState(114, 119);
                            return;
                        }

                        if(players[currentPlayer].attachedGod >= 0 && players[currentPlayer].attachedGod != 2 && players[currentPlayer].attachedGod != 1) {
                            changeState(114, 127);
                            return;
                        }

                        if(endTurn()) {
                            changeState(114, 128);
                            return;
                        }
                        break screenSwitch;
                    case 7:
                        if(endTurn()) {
                            changeState(114, 128);
                            return;
                        }
                        break screenSwitch;
                    default:
                        return;
                }
            case 116:
                switch(key) {
                    case 1:
                    case 50:
                        if(focusArea == 0) {
                            boolean searching = true;

                            for(int col = stockCursor - 1; col >= 0; --col) {
                                if(searching && shopCards[col][1] == 0) {
                                    this.stockCursor = col;
                                    searching = false;
                                }
                            }
                            break;
                        }

                        itemCursor -= 4;
                        if(itemCursor < 0) {
                            itemCursor = 0;
                            focusArea = 0;
                            boolean searching = true;

                            for(int col = stockCursor; col >= 0; --col) {
                                if(searching && shopCards[col][1] == 0) {
                                    this.stockCursor = col;
                                    searching = false;
                                }
                            }
                        }
                        break;
                    case 2:
                    case 56:
                        if(focusArea == 0) {
                            ++stockCursor;
                            if(stockCursor > 6) {
                                stockCursor = 6;
                                focusArea = 1;
                            }

                            try {
                                if(menuMode == 0) {
                                    if(shopCards[stockCursor][1] == 1) {
                                        keyPressed(2);
                                    }
                                } else if(shopItems[stockCursor][1] == 1) {
                                    keyPressed(2);
                                }
                            } catch (Exception ignored) {
                                break;
                            }
                            break;
                        }

                        itemCursor += 4;
                        switch(menuMode) {
                            case 0:
                                if(itemCursor > players[currentPlayer].cardCount - 1) {
                                    itemCursor = players[currentPlayer].cardCount - 1;
                                }
                                break;
                            case 1:
                                if(itemCursor > players[currentPlayer].itemCount - 1) {
                                    itemCursor = players[currentPlayer].itemCount - 1;
                                }
                        }
                        break;
                    case 3:
                    case 52:
                        if(focusArea == 1) {
                            --itemCursor;
                            if(itemCursor < 0) {
                                itemCursor = 0;
                            }
                        }
                        break;
                    case 4:
                    case 54:
                        if(focusArea == 1) {
                            ++itemCursor;
                            switch(menuMode) {
                                case 0:
                                    if(itemCursor > players[currentPlayer].cardCount - 1) {
                                        itemCursor = players[currentPlayer].cardCount - 1;
                                    }
                                    break;
                                case 1:
                                    if(itemCursor > players[currentPlayer].itemCount - 1) {
                                        itemCursor = players[currentPlayer].itemCount - 1;
                                    }
                            }
                        }
                        break;
                    case 5:
                    case 6:
                    case 53:
                        if(menuMode == 0) {
                            if(focusArea == 0) {
                                if(shopCards[stockCursor][1] == 0) {
                                    buyCard(shopCards[stockCursor][0]);
                                }
                            } else {
                                sellCard(itemCursor);
                                itemCursor = 0;
                            }
                        } else if(focusArea == 0) {
                            if(shopItems[stockCursor][1] == 0) {
                                buyItem(shopItems[stockCursor][0]);
                            }
                        } else {
                            sellItem(itemCursor);
                            itemCursor = 0;
                        }
                        break;
                    case 7:
                        if(endTurn()) {
                            changeState(116, 128);
                        }
                        break;
                    case 48:
                        if(menuMode != 2) {
                            if(menuMode == 0) {
                                nextShopTab = 1;
                            } else {
                                nextShopTab = 0;
                            }

                            slideStepIndex = -1;
                            slidePhase = 0;
                            menuMode = 2;
                            stockCursor = 0;
                            focusArea = 0;
                            itemCursor = 0;
                        }
                        break;
                    default:
                        break;
                }

                panelDrawn = false;
                return;
            case 117:
                switch(key) {
                    case 1:
                    case 50:
                        withdrawing = !withdrawing;
                        return;
                    case 2:
                    case 56:
                        withdrawing = !withdrawing;
                        return;
                    case 5:
                    case 6:
                    case 53:
                        screenId = 118;
                        return;
                    case 7:
                        changeState(117, returnScreen);
                    default:
                        return;
                }
            case 118:
                switch(key) {
                    case 5:
                    case 6:
                        bankAmount = 0;
                        sumEnteredAmount();
                        countDigits(bankAmount);
                        if(withdrawing) {
                            players[currentPlayer].bank -= bankAmount;
                            players[currentPlayer].cash += bankAmount;
                        } else {
                            players[currentPlayer].bank += bankAmount;
                            players[currentPlayer].cash -= bankAmount;
                        }

                        changeState(118, returnScreen);
                        return;
                    case 7:
                        changeState(118, returnScreen);
                        break;
                    case 35:
                        if(bankDigitCount > 0) {
                            bankDigits[bankDigitCount - 1] = 0;
                            --bankDigitCount;
                            return;
                        }
                        break screenSwitch;
                    case 42:
                        for(int index = 0; index < bankDigits.length; ++index) {
                            bankDigits[index] = 0;
                        }

                        bankDigitCount = 0;
                        return;
                    case 48:
                        bankDigits[bankDigitCount] = 0;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 49:
                        bankDigits[bankDigitCount] = 1;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 50:
                        bankDigits[bankDigitCount] = 2;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 51:
                        bankDigits[bankDigitCount] = 3;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 52:
                        bankDigits[bankDigitCount] = 4;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 53:
                        bankDigits[bankDigitCount] = 5;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 54:
                        bankDigits[bankDigitCount] = 6;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 55:
                        bankDigits[bankDigitCount] = 7;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 56:
                        bankDigits[bankDigitCount] = 8;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 57:
                        bankDigits[bankDigitCount] = 9;
                        ++bankDigitCount;
                        if(clampEnteredAmount()) {
                            bankDigits[bankDigitCount] = 0;
                            return;
                        }
                        break screenSwitch;
                    default:
                        break;
                }

                return;
            case 119:
                switch(key) {
                    case 1:
                    case 50:
                        switch(tileLevels[players[currentPlayer].tileIndex]) {
                            case -1:
                            case 0:
                            case 1:
                                return;
                            default:
                                if(pickCursor > 0) {
                                    --pickCursor;
                                    return;
                                }
                                break screenSwitch;
                        }
                    case 2:
                    case 56:
                        switch(tileLevels[players[currentPlayer].tileIndex]) {
                            case -1:
                            case 0:
                            case 1:
                                return;
                            case 2:
                                if(pickCursor <= 0) {
                                    ++pickCursor;
                                    return;
                                }
                                break;
                            default:
                                if(pickCursor < 2) {
                                    ++pickCursor;
                                    return;
                                }
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(pickCursor) {
                            case 0:
                                if(players[currentPlayer].itemCount < 12) {
                                    players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = 5;
                                    players[currentPlayer].itemCount += 1;
                                }
                                break;
                            case 1:
                                if(players[currentPlayer].itemCount < 12) {
                                    players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = 6;
                                    players[currentPlayer].itemCount += 1;
                                }
                                break;
                            default:
                                if(players[currentPlayer].itemCount < 12) {
                                    players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = 7;
                                    players[currentPlayer].itemCount += 1;
                                }
                        }

                        changeState(119, 120);
                        break;
                    default:
                        break;
                }

                return;
            case 120:
                switch(key) {
                    case 5:
                    case 6:
                    case 7:
                    case 53:
                        if(robotWorkerBuild) {
                            robotWorkerBuild = false;
                            changeState(120, 112);
                            return;
                        }

                        if(endTurn()) {
                            changeState(114, 128);
                            return;
                        }
                    default:
                        return;
                }
            case 121:
                descriptionStale = true;
                switch(key) {
                    case 1:
                    case 50:
                        if(inventoryCursor - 4 >= 0) {
                            inventoryCursor -= 4;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(inventoryCursor + 4 <= players[currentPlayer].cardCount - 1) {
                            inventoryCursor += 4;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        if(inventoryCursor > 0) {
                            --inventoryCursor;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(inventoryCursor < players[currentPlayer].cardCount - 1) {
                            ++inventoryCursor;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(players[currentPlayer].cardCount > 0) {
                            actionState = 0;
                            cardSucceeded = false;
                            usedCardKind = players[currentPlayer].cardKinds[inventoryCursor];
                            players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][usedCardKind + 28], 10);
                            changeState(121, 141);
                            return;
                        }
                        break screenSwitch;
                    case 7:
                        changeState(121, 123);
                    default:
                        return;
                }
            case 122:
                if(actionState != 0) {
                    switch(key) {
                        case 5:
                        case 6:
                        case 7:
                        case 53:
                            switch(usedCardKind) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 10:
                                    changeState(122, 112);
                                    break;
                                case 9:
                                    if(cardSucceeded) {
                                        ambulanceReturnMode = 0;
                                        players[targetPlayer].setMessage(speechLines[playerConfigs[targetPlayer][0]][16], 10);
                                        changeState(122, 130);
                                        break;
                                    }
                                    changeState(122, 112);
                                    break;
                                default:
                                    break;
                            }

                            actionState = 0;
                            cardSucceeded = false;
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            case 123:
                if(!players[currentPlayer].computerControlled) {
                    switch(key) {
                        case 1:
                        case 50:
                            if(turnMenuCursor >= 3) {
                                turnMenuCursor -= 3;
                                turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                                return;
                            }
                            break screenSwitch;
                        case 2:
                        case 56:
                            if(turnMenuCursor < 3) {
                                turnMenuCursor += 3;
                                turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                                return;
                            }
                            break screenSwitch;
                        case 3:
                        case 52:
                            if(turnMenuCursor > 0) {
                                --turnMenuCursor;
                                turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                                return;
                            }
                            break screenSwitch;
                        case 4:
                        case 54:
                            if(turnMenuCursor < 5) {
                                ++turnMenuCursor;
                                turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                                return;
                            }
                            break screenSwitch;
                        case 5:
                        case 6:
                        case 53:
                            switch(turnMenuCursor) {
                                case 0:
                                    if(players[currentPlayer].stayCardActive) {
                                        players[currentPlayer].stayCardActive = false;
                                        players[currentPlayer].finished = true;
                                        yesNoCursor = 0;
                                        changeState(123, 114);
                                        return;
                                    }

                                    changeState(123, 113);
                                    return;
                                case 1:
                                    changeState(123, 131);
                                    return;
                                case 2:
                                    changeState(123, 121);
                                    return;
                                case 3:
                                    changeState(123, 147);
                                    return;
                                case 4:
                                    changeState(123, 145);
                                    return;
                                case 5:
                                    changeState(123, 146);
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                }
                break;
            case 124:
                switch(key) {
                    case 1:
                    case 50:
                        if(forwardDirections[targetTile] != 7 && forwardDirections[targetTile] != 8) {
                            if(backwardDirections[targetTile] == 7 || backwardDirections[targetTile] == 8) {
                                do {
                                    --targetTile;
                                } while(hasGodOrEffectAt(targetTile));

                                if(targetTile < players[currentPlayer].tileIndex - 5) {
                                    targetTile = players[currentPlayer].tileIndex - 5;
                                }

                                if(targetTile < 0) {
                                    targetTile = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++targetTile;
                            } while(hasGodOrEffectAt(targetTile));

                            if(targetTile > players[currentPlayer].tileIndex + 5) {
                                targetTile = players[currentPlayer].tileIndex + 5;
                            }

                            if(targetTile > tileCount - 1) {
                                targetTile = 0;
                            }
                        }

                        centerCamera(tileX[targetTile], tileY[targetTile]);
                        return;
                    case 2:
                    case 56:
                        if(forwardDirections[targetTile] != 3 && forwardDirections[targetTile] != 4) {
                            if(backwardDirections[targetTile] == 3 || backwardDirections[targetTile] == 4) {
                                do {
                                    --targetTile;
                                } while(hasGodOrEffectAt(targetTile));

                                if(targetTile < players[currentPlayer].tileIndex - 5) {
                                    targetTile = players[currentPlayer].tileIndex - 5;
                                }

                                if(targetTile < 0) {
                                    targetTile = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++targetTile;
                            } while(hasGodOrEffectAt(targetTile));

                            if(targetTile > players[currentPlayer].tileIndex + 5) {
                                targetTile = players[currentPlayer].tileIndex + 5;
                            }

                            if(targetTile > tileCount - 1) {
                                targetTile = 0;
                            }
                        }

                        centerCamera(tileX[targetTile], tileY[targetTile]);
                        return;
                    case 3:
                    case 52:
                        if(forwardDirections[targetTile] != 1 && forwardDirections[targetTile] != 5) {
                            if(backwardDirections[targetTile] == 1 || backwardDirections[targetTile] == 5) {
                                do {
                                    --targetTile;
                                } while(hasGodOrEffectAt(targetTile));

                                if(targetTile < players[currentPlayer].tileIndex - 5) {
                                    targetTile = players[currentPlayer].tileIndex - 5;
                                }

                                if(targetTile < 0) {
                                    targetTile = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++targetTile;
                            } while(hasGodOrEffectAt(targetTile));

                            if(targetTile > players[currentPlayer].tileIndex + 5) {
                                targetTile = players[currentPlayer].tileIndex + 5;
                            }

                            if(targetTile > tileCount - 1) {
                                targetTile = 0;
                            }
                        }

                        centerCamera(tileX[targetTile], tileY[targetTile]);
                        return;
                    case 4:
                    case 54:
                        if(forwardDirections[targetTile] != 2 && forwardDirections[targetTile] != 6) {
                            if(backwardDirections[targetTile] == 2 || backwardDirections[targetTile] == 6) {
                                do {
                                    --targetTile;
                                } while(hasGodOrEffectAt(targetTile));

                                if(targetTile < players[currentPlayer].tileIndex - 5) {
                                    targetTile = players[currentPlayer].tileIndex - 5;
                                }

                                if(targetTile < 0) {
                                    targetTile = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++targetTile;
                            } while(hasGodOrEffectAt(targetTile));

                            if(targetTile > players[currentPlayer].tileIndex + 5) {
                                targetTile = players[currentPlayer].tileIndex + 5;
                            }

                            if(targetTile > tileCount - 1) {
                                targetTile = 0;
                            }
                        }

                        centerCamera(tileX[targetTile], tileY[targetTile]);
                        return;
                    case 5:
                    case 6:
                    case 53:
                        switch(usedCardKind) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 10:
                                useCard(usedCardKind, false);
                                actionState = 1;
                                changeState(124, 122);
                                return;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                if(checkOverlap(targetTile)) {
                                    changeState(124, 152);
                                    return;
                                }

                                useCard(usedCardKind, false);
                                actionState = 1;
                                changeState(124, 122);
                                break;
                            default:
                                break;
                        }
                        return;
                    case 7:
                        changeState(124, 112);
                    default:
                        return;
                }
            case 131:
                descriptionStale = true;
                switch(key) {
                    case 1:
                    case 50:
                        if(inventoryCursor - 4 >= 0) {
                            inventoryCursor -= 4;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(inventoryCursor + 4 <= players[currentPlayer].itemCount - 1) {
                            inventoryCursor += 4;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        if(inventoryCursor > 0) {
                            --inventoryCursor;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(inventoryCursor < players[currentPlayer].itemCount - 1) {
                            ++inventoryCursor;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(players[currentPlayer].itemCount > 0) {
                            usedItemKind = players[currentPlayer].itemKinds[inventoryCursor];
                            switch(usedItemKind) {
                                case 0:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][20], 12);
                                    removeItem(inventoryCursor);
                                    changeState(131, 138);
                                    break;
                                case 1:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][21], 12);
                                    changeState(131, 133);
                                    break;
                                case 2:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][22], 12);
                                    changeState(131, 133);
                                    break;
                                case 3:
                                    if(players[currentPlayer].inCar) {
                                        players[currentPlayer].inCar = !players[currentPlayer].inCar;
                                        players[currentPlayer].setIdleSprite();
                                        changeState(131, 123);
                                        return;
                                    }

                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][24], 12);
                                    changeState(131, 139);
                                    break;
                                case 4:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][23], 12);
                                    changeState(131, 140);
                                    break;
                                case 5:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][25], 12);
                                    changeState(131, 133);
                                    break;
                                case 6:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][26], 12);
                                    changeState(131, 136);
                                    break;
                                case 7:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][27], 12);
                                    changeState(131, 136);
                            }

                            return;
                        }
                        break screenSwitch;
                    case 7:
                        changeState(131, 123);
                        break;
                    default:
                        break;
                }

                return;
            case 132:
                switch(key) {
                    case 5:
                    case 6:
                    case 7:
                    case 53:
                        cardSucceeded = false;
                        switch(usedItemKind) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                changeState(132, 112);
                            default:
                                return;
                        }
                    default:
                        return;
                }
            case 133:
                if(!players[currentPlayer].bubbleActive) {
                    switch(key) {
                        case 1:
                        case 50:
                            if(forwardDirections[targetTile] != 7 && forwardDirections[targetTile] != 8) {
                                if(backwardDirections[targetTile] == 7 || backwardDirections[targetTile] == 8) {
                                    do {
                                        --targetTile;
                                    } while(isTileOccupied(targetTile));

                                    if(targetTile < players[currentPlayer].tileIndex - 5) {
                                        targetTile = players[currentPlayer].tileIndex - 5;
                                    }

                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++targetTile;
                                } while(isTileOccupied(targetTile));

                                if(targetTile > players[currentPlayer].tileIndex + 5) {
                                    targetTile = players[currentPlayer].tileIndex + 5;
                                }

                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 2:
                        case 56:
                            if(forwardDirections[targetTile] != 3 && forwardDirections[targetTile] != 4) {
                                if(backwardDirections[targetTile] == 3 || backwardDirections[targetTile] == 4) {
                                    do {
                                        --targetTile;
                                    } while(isTileOccupied(targetTile));

                                    if(targetTile < players[currentPlayer].tileIndex - 5) {
                                        targetTile = players[currentPlayer].tileIndex - 5;
                                    }

                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++targetTile;
                                } while(isTileOccupied(targetTile));

                                if(targetTile > players[currentPlayer].tileIndex + 5) {
                                    targetTile = players[currentPlayer].tileIndex + 5;
                                }

                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 3:
                        case 52:
                            if(forwardDirections[targetTile] != 1 && forwardDirections[targetTile] != 5) {
                                if(backwardDirections[targetTile] == 1 || backwardDirections[targetTile] == 5) {
                                    do {
                                        --targetTile;
                                    } while(isTileOccupied(targetTile));

                                    if(targetTile < players[currentPlayer].tileIndex - 5) {
                                        targetTile = players[currentPlayer].tileIndex - 5;
                                    }

                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++targetTile;
                                } while(isTileOccupied(targetTile));

                                if(targetTile > players[currentPlayer].tileIndex + 5) {
                                    targetTile = players[currentPlayer].tileIndex + 5;
                                }

                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 4:
                        case 54:
                            if(forwardDirections[targetTile] != 2 && forwardDirections[targetTile] != 6) {
                                if(backwardDirections[targetTile] == 2 || backwardDirections[targetTile] == 6) {
                                    do {
                                        --targetTile;
                                    } while(isTileOccupied(targetTile));

                                    if(targetTile < players[currentPlayer].tileIndex - 5) {
                                        targetTile = players[currentPlayer].tileIndex - 5;
                                    }

                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++targetTile;
                                } while(isTileOccupied(targetTile));

                                if(targetTile > players[currentPlayer].tileIndex + 5) {
                                    targetTile = players[currentPlayer].tileIndex + 5;
                                }

                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 5:
                        case 6:
                        case 53:
                            switch(usedItemKind) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    placeObstacle(usedItemKind, targetTile);
                                    if(cardSucceeded) {
                                        changeState(133, 112);
                                        return;
                                    }
                                    changeState(133, 132);
                                    return;
                                case 4:
                                    changeState(133, 113);
                                    return;
                                case 5:
                                    if(tileOwners[targetTile] == playerConfigs[currentPlayer][0]) {
                                        removeItem(inventoryCursor);
                                        robotWorkerBuild = true;
                                        changeState(133, 135);
                                        return;
                                    }

                                    changeState(133, 132);
                                    break;
                                default:
                                    break;
                            }
                            return;
                        case 7:
                            changeState(133, 112);
                            break;
                        default:
                            break;
                    }

                    return;
                }
                break;
            case 134:
                switch(key) {
                    case 3:
                    case 52:
                        --remoteDiceFace;
                        if(remoteDiceFace < 0) {
                            remoteDiceFace = 5;
                        }

                        die1Sprite.selectSequence(remoteDiceFace);
                        return;
                    case 4:
                    case 54:
                        ++remoteDiceFace;
                        if(remoteDiceFace > 5) {
                            remoteDiceFace = 0;
                        }

                        die1Sprite.selectSequence(remoteDiceFace);
                        return;
                    case 5:
                    case 6:
                    case 53:
                        removeItem(inventoryCursor);
                        players[currentPlayer].turtleCardActive = false;
                        players[currentPlayer].remoteDiceSet = true;
                        players[currentPlayer].stayCardActive = false;
                        changeState(134, 113);
                        return;
                    case 7:
                        changeState(134, 131);
                    default:
                        return;
                }
            case 136:
                if(!players[currentPlayer].bubbleActive) {
                    switch(key) {
                        case 1:
                        case 50:
                            if(forwardDirections[targetTile] != 7 && forwardDirections[targetTile] != 8) {
                                if(backwardDirections[targetTile] == 7 || backwardDirections[targetTile] == 8) {
                                    --targetTile;
                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                ++targetTile;
                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 2:
                        case 56:
                            if(forwardDirections[targetTile] != 3 && forwardDirections[targetTile] != 4) {
                                if(backwardDirections[targetTile] == 3 || backwardDirections[targetTile] == 4) {
                                    --targetTile;
                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                ++targetTile;
                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 3:
                        case 52:
                            if(forwardDirections[targetTile] != 1 && forwardDirections[targetTile] != 5) {
                                if(backwardDirections[targetTile] == 1 || backwardDirections[targetTile] == 5) {
                                    --targetTile;
                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                ++targetTile;
                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 4:
                        case 54:
                            if(forwardDirections[targetTile] != 2 && forwardDirections[targetTile] != 6) {
                                if(backwardDirections[targetTile] == 2 || backwardDirections[targetTile] == 6) {
                                    --targetTile;
                                    if(targetTile < 0) {
                                        targetTile = tileCount - 1;
                                    }
                                }
                            } else {
                                ++targetTile;
                                if(targetTile > tileCount - 1) {
                                    targetTile = 0;
                                }
                            }

                            centerCamera(tileX[targetTile], tileY[targetTile]);
                            return;
                        case 5:
                        case 6:
                        case 53:
                            switch(usedItemKind) {
                                case 6:
                                    players[currentPlayer].tileIndex = targetTile;
                                    players[currentPlayer].worldX = tileX[targetTile];
                                    players[currentPlayer].worldY = tileY[targetTile];
                                    if(players[currentPlayer].attachedGod != -1) {
                                        players[currentPlayer].setIdleSprite();
                                        gods[players[currentPlayer].attachedGod].tileIndex = players[currentPlayer].tileIndex;
                                        gods[players[currentPlayer].attachedGod].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].facing);
                                    }

                                    removeItem(inventoryCursor);
                                    changeState(136, 137);
                                    break;
                                case 7:
                                    missileTarget = targetTile;
                                    removeItem(inventoryCursor);
                                    changeState(136, 148);
                            }

                            return;
                        case 7:
                            changeState(136, 112);
                    }

                    return;
                }
                break;
            case 145:
                switch(key) {
                    case 3:
                    case 52:
                        --statsTab;
                        if(statsTab <= 0) {
                            statsTab = 0;
                        }
                        break;
                    case 4:
                    case 54:
                        ++statsTab;
                        if(statsTab >= playerCount - 1) {
                            statsTab = playerCount - 1;
                        }
                        break;
                    case 7:
                        changeState(145, 123);
                }

                panelDrawn = false;
                return;
            case 146:
                switch(key) {
                    case 1:
                    case 50:
                        if(systemMenuIndex > 0) {
                            --systemMenuIndex;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(systemMenuIndex < 4) {
                            ++systemMenuIndex;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(systemMenuIndex) {
                            case 0:
                                changeState(146, 123);
                                return;
                            case 1:
                                slotMenuMode = 1;
                                changeState(146, 96);
                                return;
                            case 2:
                                musicOn = !musicOn;
                                if(musicOn) {
                                    currentMusic.play(false);
                                    return;
                                }

                                currentMusic.stop();
                                return;
                            case 3:
                                returnScreen = screenId;
                                changeState(146, 104);
                                return;
                            case 4:
                                changeState(146, 109);
                            default:
                                return;
                        }
                    case 7:
                        changeState(146, 123);
                    default:
                        return;
                }
            case 147:
                if(key == 7) {
                    changeState(147, 112);
                    return;
                }
                break;
            case 149:
                if(!players[currentPlayer].computerControlled) {
                    switch(key) {
                        case 5:
                        case 6:
                        case 53:
                            chargePlayer(currentPlayer, amount, 0);
                            players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += amount;
                            players[currentPlayer].visible = false;
                            if(players[currentPlayer].attachedGod >= 0) {
                                gods[players[currentPlayer].attachedGod].playFinish();
                                players[currentPlayer].attachedGod = -1;
                            }

                            players[currentPlayer].inHotel = true;
                            players[currentPlayer].hotelDays = slotResult + 1;
                            if(endTurn()) {
                                changeState(149, 128);
                                return;
                            }
                        default:
                            return;
                    }
                }
                break;
            case 151:
                if(!players[currentPlayer].computerControlled) {
                    if(players[currentPlayer].attachedGod == 0) {
                        amount >>= 1;
                        chargePlayer(currentPlayer, amount, 0);
                        players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += amount;
                        changeState(114, 127);
                        return;
                    }

                    if(players[currentPlayer].attachedGod == 2) {
                        changeState(114, 127);
                        return;
                    }

                    if(players[currentPlayer].attachedGod == 4) {
                        amount = amount * 3 / 2;
                        chargePlayer(currentPlayer, amount, 0);
                        players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += amount;
                        changeState(114, 127);
                        return;
                    }

                    chargePlayer(currentPlayer, amount, 0);
                    players[findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += amount;
                    if(endTurn()) {
                        changeState(151, 128);
                        return;
                    }
                }
                break;
            case 152:
                switch(key) {
                    case 1:
                    case 50:
                        --pickCursor;
                        if(pickCursor < 0) {
                            pickCursor = eligibleIds.length - 1;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        ++pickCursor;
                        if(pickCursor > eligibleIds.length - 1) {
                            pickCursor = 0;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        targetPlayer = eligibleIds[pickCursor];
                        useCard(usedCardKind, true);
                        actionState = 1;
                        changeState(124, 122);
                    default:
                        return;
                }
            case 157:
                if(key == 6) {
                    XMIDlet.instance.openLink(serverUrl);
                    XMIDlet.quit();
                }

                if(key == 7) {
                    changeState(157, 98);
                    return;
                }
                break;
            case 158:
                if(key == 6) {
                    XMIDlet.instance.openLink(serverUrl);
                    XMIDlet.quit();
                }

                if(key == 7) {
                    XMIDlet.quit();
                    return;
                }
                break;
            case 160:
                switch(key) {
                    case 6:
                        changeState(160, 158);
                        return;
                    case 7:
                        changeState(160, 98);
                    default:
                        return;
                }
            default:
                return;
        }
    }

    public final void keyReleased(int keyCode) {
        heldKey = -1000;
    }

    protected final void pointerPressed(int x, int y) {
        switch (screenId) {
            case 91:
                return;

            case 93:
                if (x > 0 && x < 57 && y > 276 && y < 320) {
                    keyPressed(6);
                }
                if (x > 184 && x < 240 && y > 276 && y < 320) {
                    keyPressed(7);
                    return;
                }
                break;

            case 94:
                if (x > 0 && x < 57 && y > 276 && y < 320) {
                    keyPressed(6);
                }
                if (x > 184 && x < 240 && y > 276 && y < 320) {
                    keyPressed(7);
                }
                if (x > 64 && x < 176 && y > 105 && y < 145) {
                    if (saveSlotCursor == 0) {
                        keyPressed(6);
                    } else {
                        saveSlotCursor = 0;
                    }
                }
                if (x > 64 && x < 176 && y > 145 && y < 177) {
                    if (saveSlotCursor == 1) {
                        keyPressed(6);
                    } else {
                        saveSlotCursor = 1;
                    }
                }
                if (x > 64 && x < 176 && y > 179 && y < 214) {
                    if (saveSlotCursor == 2) {
                        keyPressed(6);
                        return;
                    }
                    saveSlotCursor = 2;
                    return;
                }
                break;

            case 96:
                return;

            case 97:
                if (x > 70 && x < 193 && y > 103 && y < 230) {
                    keyPressed(6);
                    return;
                }
                break;

            case 98:
                if (x > 0 && x < 84 && y > 258 && y < 320) {
                    keyPressed(3);
                }
                if (x > 155 && x < 240 && y > 258 && y < 320) {
                    keyPressed(4);
                }
                if (x > 88 && x < 154 && y > 258 && y < 320) {
                    keyPressed(53);
                    return;
                }
                break;

            case 99:
                return;

            case 104:
            case 105:
            case 111:
                if (x > 0 && x < 57 && y > 276 && y < 320) {
                    keyPressed(6);
                }
                if (x > 184 && x < 240 && y > 276 && y < 320) {
                    keyPressed(7);
                }
                if (x > 58 && x < 101 && y > 258 && y < 320) {
                    keyPressed(3);
                }
                if (x > 132 && x < 167 && y > 258 && y < 320) {
                    keyPressed(4);
                }
                if (x > 79 && x < 162 && y > 131 && y < 184) {
                    keyPressed(53);
                    return;
                }
                break;

            case 107:
                // pick the row first, then test that row's left/right arrows
                if (y > 49 && y < 86) {
                    setupRow = 0;
                } else if (y > 95 && y < 129) {
                    setupRow = 1;
                } else if (y > 137 && y < 168) {
                    setupRow = 2;
                } else if (y > 176 && y < 206) {
                    setupRow = 3;
                } else if (y > 216 && y < 245) {
                    setupRow = 4;
                } else if (y > 255 && y < 284) {
                    setupRow = 5;
                }
                switch (setupRow) {
                    case 0:
                        if (x > 41 && x < 87 && y > 49 && y < 86) {
                            keyPressed(3);
                        }
                        if (x > 149 && x < 189 && y > 49 && y < 86) {
                            keyPressed(4);
                        }
                        break;
                    case 1:
                        if (x > 15 && x < 51 && y > 95 && y < 129) {
                            keyPressed(3);
                        }
                        if (x > 185 && x < 224 && y > 95 && y < 129) {
                            keyPressed(4);
                        }
                        break;
                    case 2:
                        if (x > 62 && x < 99 && y > 137 && y < 168) {
                            keyPressed(3);
                        }
                        if (x > 171 && x < 207 && y > 137 && y < 168) {
                            keyPressed(4);
                        }
                        break;
                    case 3:
                        if (x > 62 && x < 99 && y > 176 && y < 206) {
                            keyPressed(3);
                        }
                        if (x > 171 && x < 207 && y > 176 && y < 206) {
                            keyPressed(4);
                        }
                        break;
                    case 4:
                        if (x > 62 && x < 99 && y > 216 && y < 245) {
                            keyPressed(3);
                        }
                        if (x > 171 && x < 207 && y > 216 && y < 245) {
                            keyPressed(4);
                        }
                        break;
                    case 5:
                        if (x > 62 && x < 99 && y > 255 && y < 284) {
                            keyPressed(3);
                        }
                        if (x > 171 && x < 207 && y > 255 && y < 284) {
                            keyPressed(4);
                        }
                        break;
                    default:
                        break;
                }
                if (x > 0 && x < 57 && y > 276 && y < 320) {
                    keyPressed(6);
                }
                if (x > 184 && x < 240 && y > 276 && y < 320) {
                    keyPressed(7);
                    return;
                }
                break;

            case 109:
                return;

            case 113:
                return;

            case 114:
                if (actionCode == 5) {
                    if (x > 70 && x < 193 && y > 103 && y < 230) {
                        keyPressed(6);
                        return;
                    }
                    break;
                }
                if (x > 81 && x < 119 && y > 167 && y < 204) {
                    keyPressed(6);
                }
                if (x > 119 && x < 158 && y > 167 && y < 204) {
                    keyPressed(7);
                    return;
                }
                break;

            case 115:
                return;

            case 116:
                if (y > 40 && y < 225) {
                    focusArea = 0;
                } else if (y > 237 && y < 299) {
                    focusArea = 1;
                }
                if (menuMode == 0) {
                    if (focusArea == 0) {
                        for (int i = 0; i < 7; i++) {
                            if (y > 49 + i * 26 && y < 75 + i * 26 && shopCards[i][1] != 1) {
                                stockCursor = i;
                                panelDrawn = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].cardCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                panelDrawn = false;
                            }
                        }
                    }
                    if (x > 120 && y > 56 && x < 140 && y < 108) {
                        keyPressed(48);
                    }
                } else if (menuMode == 1) {
                    if (focusArea == 0) {
                        for (int i = 0; i < 7; i++) {
                            if (y > 49 + i * 26 && y < 75 + i * 26 && shopItems[i][1] != 1) {
                                stockCursor = i;
                                panelDrawn = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].itemCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                panelDrawn = false;
                            }
                        }
                    }
                    if (x > 120 && y > 56 && x < 140 && y < 108) {
                        keyPressed(48);
                    }
                }
                if (x > 0 && x < 42 && y > 298 && y < 320) {
                    keyPressed(6);
                }
                if (x > 206 && x < 240 && y > 298 && y < 320) {
                    keyPressed(7);
                }
                break;

            case 117:
                if (x > 79 && x < 162 && y > 113 && y < 157) {
                    withdrawing = true;
                }
                if (x > 79 && x < 162 && y > 157 && y < 198) {
                    withdrawing = false;
                }
                if (x > 0 && x < 42 && y > 201 && y < 233) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 201 && y < 233) {
                    keyPressed(7);
                    return;
                }
                break;

            case 118:
                // on-screen numeric keypad
                if (x > 64 && y > 121 && x < 97 && y < 143) {
                    keyPressed(49);
                }
                if (x > 103 && y > 121 && x < 136 && y < 143) {
                    keyPressed(50);
                }
                if (x > 144 && y > 121 && x < 175 && y < 143) {
                    keyPressed(51);
                }
                if (x > 64 && y > 153 && x < 97 && y < 172) {
                    keyPressed(52);
                }
                if (x > 103 && y > 153 && x < 136 && y < 172) {
                    keyPressed(53);
                }
                if (x > 144 && y > 153 && x < 175 && y < 172) {
                    keyPressed(54);
                }
                if (x > 64 && y > 182 && x < 97 && y < 202) {
                    keyPressed(55);
                }
                if (x > 103 && y > 182 && x < 136 && y < 202) {
                    keyPressed(56);
                }
                if (x > 144 && y > 182 && x < 175 && y < 202) {
                    keyPressed(57);
                }
                if (x > 64 && y > 211 && x < 97 && y < 231) {
                    keyPressed(42);
                }
                if (x > 144 && y > 211 && x < 175 && y < 231) {
                    keyPressed(35);
                }
                if (x > 103 && y > 211 && x < 136 && y < 231) {
                    keyPressed(48);
                }
                if (x > 0 && x < 42 && y > 201 && y < 233) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 201 && y < 233) {
                    keyPressed(7);
                    return;
                }
                break;

            case 119:
                return;

            case 120:
                return;

            case 121:
                for (int i = 0; i < players[currentPlayer].cardCount; i++) {
                    if (x > i % 4 * 57 && x <= 57 + i % 4 * 57 && y > 114 + i / 4 * 19 && y <= 133 + i / 4 * 19) {
                        inventoryCursor = i;
                        descriptionStale = true;
                    }
                }
                if (x > 0 && x < 42 && y > 211 && y < 243) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 211 && y < 243) {
                    keyPressed(7);
                    return;
                }
                break;

            case 122:
                return;

            case 123:
                // tapping the already selected slot confirms it, otherwise it selects it
                if (x >= 126 && x <= 162 && y >= 243 && y <= 283) {
                    if (turnMenuCursor == 0) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 0;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                if (x > 162 && x <= 200 && y >= 243 && y <= 283) {
                    if (turnMenuCursor == 1) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 1;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                if (x > 200 && x <= 240 && y >= 243 && y <= 283) {
                    if (turnMenuCursor == 2) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 2;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                if (x >= 126 && x <= 162 && y >= 283 && y <= 320) {
                    if (turnMenuCursor == 3) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 3;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                if (x > 162 && x <= 200 && y >= 283 && y <= 320) {
                    if (turnMenuCursor == 4) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 4;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                if (x > 200 && x <= 240 && y >= 283 && y <= 320) {
                    if (turnMenuCursor == 5) {
                        keyPressed(53);
                        return;
                    }
                    turnMenuCursor = 5;
                    turnMenuButtons[turnMenuCursor].setSequence(turnMenuCursor + 12);
                    return;
                }
                break;

            case 124:
            case 133:
            case 136:
            case 147:
                if (x > 93 && x < 146 && y > 11 && y < 59) {
                    keyPressed(1);
                }
                if (x > 93 && x < 146 && y > 211 && y < 257) {
                    keyPressed(2);
                }
                if (x > 0 && x < 40 && y > 117 && y < 161) {
                    keyPressed(3);
                }
                if (x > 195 && x < 240 && y > 117 && y < 161) {
                    keyPressed(4);
                }
                if (x > 3 && x < 46 && y > 211 && y < 249) {
                    keyPressed(6);
                }
                if (x > 189 && x < 234 && y > 211 && y < 249) {
                    keyPressed(7);
                    return;
                }
                break;

            case 131:
                for (int i = 0; i < players[currentPlayer].itemCount; i++) {
                    if (x > i % 4 * 57 && x <= 57 + i % 4 * 57 && y > 114 + i / 4 * 19 && y <= 133 + i / 4 * 19) {
                        inventoryCursor = i;
                        descriptionStale = true;
                    }
                }
                if (x > 0 && x < 42 && y > 211 && y < 243) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 211 && y < 243) {
                    keyPressed(7);
                    return;
                }
                break;

            case 132:
                return;

            case 134:
                if (x > 65 && x < 107 && y > 161 && y < 202) {
                    keyPressed(3);
                }
                if (x > 145 && x < 185 && y > 161 && y < 202) {
                    keyPressed(4);
                }
                if (x > 0 && x < 42 && y > 201 && y < 233) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 201 && y < 233) {
                    keyPressed(7);
                    return;
                }
                break;

            case 145:
                // tabs along the top; the third and fourth only exist with enough players
                if (y > 0 && y <= 30) {
                    if (x > 0 && x < 60) {
                        statsTab = 0;
                        panelDrawn = false;
                    } else if (x > 60 && x < 120) {
                        statsTab = 1;
                        panelDrawn = false;
                    } else if (x > 120 && x < 180) {
                        if (playerCount >= 3) {
                            statsTab = 2;
                            panelDrawn = false;
                        }
                    } else if (x > 180 && x < 240 && playerCount >= 4) {
                        statsTab = 3;
                        panelDrawn = false;
                    }
                }
                if (x > 0 && x < 57 && y > 276 && y < 320) {
                    keyPressed(6);
                }
                if (x > 184 && x < 240 && y > 276 && y < 320) {
                    keyPressed(7);
                    return;
                }
                break;

            case 146:
                if (x > 65 && x < 176) {
                    for (int i = 0; i < 5; i++) {
                        if (y >= 105 + i * 23 && y < 128 + i * 23) {
                            systemMenuIndex = i;
                        }
                    }
                }
                if (x > 0 && x < 42 && y > 201 && y < 233) {
                    keyPressed(6);
                }
                if (x > 197 && x < 240 && y > 201 && y < 233) {
                    keyPressed(7);
                    return;
                }
                break;

            case 149:
                return;

            case 151:
                return;

            case 152:
                return;

            default:
                break;
        }
    }

    protected final void pointerReleased(int x, int y) {
        heldKey = -1000;
    }

    // non-negative random value in 0..i
    private int randomUpTo(int i) {
        return (random.nextInt() % (i + 1) + (i + 1)) % (i + 1);
    }

    private int pickFreeTile() {
        int i;
        byte tile;
        do {
            i = randomUpTo(tileDeck.length - deckPos - 1);
            tile = tileDeck[i];
        } while (isReserved(tile));
        System.arraycopy(tileDeck, i + 1, tileDeck, i, (tileDeck.length - i) - 1);
        deckPos++;
        if (deckPos >= 44) {
            tileDeck = new byte[50];
            for (byte k = 0; k < tileDeck.length; k++) {
                tileDeck[k] = (byte) (k + 6);
            }

            deckPos = 0;
        }
        return tile;
    }

    private boolean isReserved(int i) {
        boolean flag = false;
        try {
            for (int j = 0; j < gods.length; j++) {
                if (i == gods[j].tileIndex) {
                    flag = true;
                }
            }

            for (int j = 0; j < players.length; j++) {
                if (i == players[j].tileIndex) {
                    flag = true;
                }
            }

            for (int k = 0; k < boardEffects.length; k++) {
                if (i == boardEffects[k].index) {
                    flag = true;
                }
            }

            return flag;
        } catch (Exception exception) {
            return false;
        }
    }

    private void saveSlotSummary(int i) {
        RecordStore recordstore;
        recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("DFWBASE", true);
            recordstore.closeRecordStore();
            RecordStore.deleteRecordStore("DFWBASE");
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            slotCountries[i] = countryId;
            slotPlayerCounts[i] = playerCount;

            for (int j = 0; j < saveSlotNames.length; j++) {
                dataoutputstream.writeUTF(saveSlotNames[j]);
                dataoutputstream.writeInt(slotCountries[j]);
                dataoutputstream.writeInt(slotPlayerCounts[j]);
            }

            byte record[] = bytearrayoutputstream.toByteArray();
            recordstore = null;
            recordstore = RecordStore.openRecordStore("DFWBASE", true);
            recordstore.addRecord(record, 0, record.length);
            dataoutputstream.close();
            bytearrayoutputstream.close();
            recordstore.closeRecordStore();
            recordstore = null;
            return;
        } catch (Exception exception) {
            System.out.println("save error 11111111111111!!!!!");
        }
    }

    private void saveGame(int i) {
        try {
            RecordStore recordstore = RecordStore.openRecordStore("DFWGAME_" + i, true);
            recordstore.closeRecordStore();
            RecordStore.deleteRecordStore("DFWGAME_" + i);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeInt(gameMonth);
            dataoutputstream.writeInt(gameDay);
            dataoutputstream.writeInt(currentPlayer);
            dataoutputstream.writeInt(TileMap.offsetX);
            dataoutputstream.writeInt(TileMap.offsetY);
            for (int j = 0; j < playerConfigs.length; j++) {
                dataoutputstream.writeInt(playerConfigs[j][0]);
                dataoutputstream.writeInt(playerConfigs[j][1]);
            }

            for (int k = 0; k < players.length; k++) {
                dataoutputstream.writeInt(players[k].worldX);
                dataoutputstream.writeInt(players[k].worldY);
                dataoutputstream.writeInt(players[k].drawX);
                dataoutputstream.writeInt(players[k].drawY);
                dataoutputstream.writeInt(players[k].tileIndex);
                dataoutputstream.writeInt(players[k].facing);
                dataoutputstream.writeInt(Player2.stepsLeft);
                dataoutputstream.writeInt(players[k].attachedGod);
                dataoutputstream.writeInt(players[k].fateEventIndex);
                dataoutputstream.writeInt(players[k].hospitalDays);
                dataoutputstream.writeInt(players[k].hotelDays);
                dataoutputstream.writeInt(players[k].turtleTurnsLeft);
                dataoutputstream.writeInt(players[k].cash);
                dataoutputstream.writeInt(players[k].bank);
                dataoutputstream.writeInt(players[k].points);
                dataoutputstream.writeInt(players[k].cardCount);
                for (int i1 = 0; i1 < players[k].cardKinds.length; i1++) {
                    dataoutputstream.writeInt(players[k].cardKinds[i1]);
                }

                dataoutputstream.writeInt(players[k].itemCount);
                for (int k1 = 0; k1 < players[k].itemKinds.length; k1++) {
                    dataoutputstream.writeInt(players[k].itemKinds[k1]);
                }

                dataoutputstream.writeBoolean(players[k].computerControlled);
                dataoutputstream.writeBoolean(players[k].moving);
                dataoutputstream.writeBoolean(players[k].turnEnded);
                dataoutputstream.writeBoolean(players[k].rolled);
                dataoutputstream.writeBoolean(players[k].finished);
                dataoutputstream.writeBoolean(players[k].inHospital);
                dataoutputstream.writeBoolean(players[k].inHotel);
                dataoutputstream.writeBoolean(players[k].bankrupt);
                dataoutputstream.writeBoolean(players[k].stayCardActive);
                dataoutputstream.writeBoolean(players[k].turtleCardActive);
                dataoutputstream.writeBoolean(players[k].remoteDiceSet);
                dataoutputstream.writeBoolean(players[k].inCar);
                dataoutputstream.writeBoolean(players[k].reverse);
                dataoutputstream.writeBoolean(players[k].visible);
            }

            for (int l = 0; l < gods.length; l++) {
                dataoutputstream.writeInt(gods[l].tileIndex);
                dataoutputstream.writeBoolean(gods[l].followsPlayer);
                dataoutputstream.writeInt(gods[l].targetIndex);
                dataoutputstream.writeInt(gods[l].turnsOnBoard);
                dataoutputstream.writeInt(gods[l].turnsOffBoard);
                dataoutputstream.writeInt(gods[l].worldX);
                dataoutputstream.writeInt(gods[l].worldY);
            }

            dataoutputstream.writeInt(effectCount);
            for (int i1 = 0; i1 < effectCount; i1++) {
                dataoutputstream.writeInt(boardEffects[i1].index);
                dataoutputstream.writeInt(boardEffects[i1].kind);
                dataoutputstream.writeBoolean(boardEffects[i1].active);
            }

            for (int i1 = 0; i1 < tileCount; i1++) {
                dataoutputstream.writeInt(tileOwners[i1]);
                dataoutputstream.writeInt(tileLevels[i1]);
                dataoutputstream.writeInt(buildTypes[i1]);
            }

            byte record[] = bytearrayoutputstream.toByteArray();
            recordstore = null;
            recordstore = RecordStore.openRecordStore("DFWGAME_" + i, true);
            recordstore.addRecord(record, 0, record.length);
            dataoutputstream.close();
            bytearrayoutputstream.close();
            recordstore.closeRecordStore();
            recordstore = null;
            return;
        } catch (Exception exception) {
            System.out.println("save error 2222222222!!!!!");
        }
    }

	// Loads the save-slot summary record ("DFWBASE"):
	// for each slot a name followed by two ints.
	private void loadSlotSummary() {
		try {
			RecordStore rs = RecordStore.openRecordStore("DFWBASE", true);
			if (rs.getNumRecords() <= 0) {
				rs.closeRecordStore();
				return;
			}
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			for (int i = 0; i < saveSlotNames.length; i++) {
				saveSlotNames[i] = dis.readUTF();
				slotCountries[i] = dis.readInt();
				slotPlayerCounts[i] = dis.readInt();
			}
			dis.close();
			rs.closeRecordStore();
			System.gc();
		} catch (Exception e) {
			System.out.println("LOAD ERROR 1111111111111!!!!!!");
		}
	}

	// Restores the full game state from the save record "DFWGAME_{slot}".
	private void loadGame(int slot) {
		try {
			RecordStore rs = RecordStore.openRecordStore("DFWGAME_" + slot, true);
			if (rs.getNumRecords() <= 0) {
				rs.closeRecordStore();
				return;
			}
			byte[] data = rs.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			gameMonth = dis.readInt();
			gameDay = dis.readInt();
			currentPlayer = dis.readInt();
			TileMap.offsetX = dis.readInt();
			TileMap.offsetY = dis.readInt();
			for (int i = 0; i < playerConfigs.length; i++) {
				playerConfigs[i][0] = dis.readInt();
				playerConfigs[i][1] = dis.readInt();
			}
			for (int i = 0; i < players.length; i++) {
				players[i].worldX = dis.readInt();
				players[i].worldY = dis.readInt();
				players[i].drawX = dis.readInt();
				players[i].drawY = dis.readInt();
				players[i].tileIndex = dis.readInt();
				players[i].facing = dis.readInt();
				Player2.stepsLeft = dis.readInt();
				players[i].attachedGod = dis.readInt();
				players[i].fateEventIndex = dis.readInt();
				players[i].hospitalDays = dis.readInt();
				players[i].hotelDays = dis.readInt();
				players[i].turtleTurnsLeft = dis.readInt();
				players[i].cash = dis.readInt();
				players[i].bank = dis.readInt();
				players[i].points = dis.readInt();
				players[i].cardCount = dis.readInt();
				for (int k = 0; k < players[i].cardKinds.length; k++)
					players[i].cardKinds[k] = dis.readInt();
				players[i].itemCount = dis.readInt();
				for (int k = 0; k < players[i].itemKinds.length; k++)
					players[i].itemKinds[k] = dis.readInt();
				players[i].computerControlled = dis.readBoolean();
				players[i].moving = dis.readBoolean();
				players[i].turnEnded = dis.readBoolean();
				players[i].rolled = dis.readBoolean();
				players[i].finished = dis.readBoolean();
				players[i].inHospital = dis.readBoolean();
				players[i].inHotel = dis.readBoolean();
				players[i].bankrupt = dis.readBoolean();
				players[i].stayCardActive = dis.readBoolean();
				players[i].turtleCardActive = dis.readBoolean();
				players[i].remoteDiceSet = dis.readBoolean();
				players[i].inCar = dis.readBoolean();
				players[i].reverse = dis.readBoolean();
				players[i].visible = dis.readBoolean();
			}
			for (int i = 0; i < gods.length; i++) {
				gods[i].tileIndex = dis.readInt();
				gods[i].followsPlayer = dis.readBoolean();
				gods[i].targetIndex = dis.readInt();
				gods[i].turnsOnBoard = dis.readInt();
				gods[i].turnsOffBoard = dis.readInt();
				gods[i].worldX = dis.readInt();
				gods[i].worldY = dis.readInt();
			}
			effectCount = dis.readInt();
			for (int i = 0; i < effectCount; i++) {
				boardEffects[i].index = dis.readInt();
				boardEffects[i].kind = dis.readInt();
				boardEffects[i].active = dis.readBoolean();
			}
			for (int i = 0; i < tileCount; i++) {
				tileOwners[i] = dis.readInt();
				tileLevels[i] = dis.readInt();
				buildTypes[i] = dis.readInt();
			}
			dis.close();
			rs.closeRecordStore();
			System.gc();
		} catch (Exception e) {
			System.out.println("LOAD ERROR 22222222222!!!!!!");
		}
	}

	// Releases the resources of the state being left, then prepares the state being entered.
	public final void changeState(int fromState, int toState) {
		switch (fromState) {
			case 92:
				titleLogoImage = null;
				promptLogoImage = null;
				splashBackground = null;
				for (int i = 0; i < splashFrames.length; i++) splashFrames[i] = null;
				splashFrames = null;
				break;
			case 94:
			case 96:
				backgrounds[1] = null;
				break;
			case 95:
			case 102:
				loadingImage = null;
				if (musicOn) { mainMenuMusic.stop(); currentMusic.play(false); }
				break;
			case 97:
			case 114:
				slotReelSprite = null;
				slotLeverSprite = null;
				tigerImage = null;
				break;
			case 98:
				backgrounds[1] = null;
				menuOverlayImage = null;
				for (int i = 0; i < menuItems.length; i++) menuItems[i] = null;
				clearCaches();
				break;
			case 107:
				for (int i = 0; i < setupImages.length; i++) setupImages[i] = null;
				break;
			case 109:
				uiImages[9] = null;
				uiImages[10] = null;
				for (int i = 0; i < boardEffects.length; i++) boardEffects[i] = null;
				effectCount = 0;
				clearCaches();
				break;
			case 116:
				listPanelImages[1] = null;
				listPanelImages[2] = null;
				listPanelImages[3] = null;
				listPanelImages[4] = null;
				break;
			case 117:
			case 118:
				bankImages[0] = null;
				bankImages[2] = null;
				bankImages[3] = null;
				bankDigitCount = 0;
				for (int i = 0; i < bankDigits.length; i++) bankDigits[i] = 0;
				withdrawing = true;
				break;
			case 125:
				godIndex = -1;
				popupTick = 0;
				break;
			case 127:
				popupTick = 0;
				break;
			case 128:
				godIndex = -1;
				popupTick = 0;
				break;
			case 129:
				godTimeoutPlayer = -1;
				godIndex = -1;
				popupTick = 0;
				break;
			case 130:
				targetPlayer = -1;
				break;
			case 145:
				uiImages[5] = null;
				uiImages[6] = null;
				uiImages[7] = null;
				break;
			case 149:
			case 151:
				amount = 0;
				break;
			case 153:
				bankruptSprite = null;
				clearCaches();
				break;
			case 154:
				winSprite = null;
				clearCaches();
				break;
			case 157:
				exitBackground = null;
				break;
			case 158:
			case 160:
				exitBackground = null;
				break;
			default:
				break;
		}

		System.gc();

		switch (toState) {
			case 92:
				backgrounds = new Image[2];
				loadLogoImages();
				break;
			case 94:
				loadSlotSummary();
				saveSlotCursor = 0;
				try {
					backgrounds[1] = Image.createImage("/image/logobw.png");
				} catch (Exception e) {
				}
				break;
			case 95:
				reverseStart = 0;
				reverseEnd = 0;
				separatorCount = 0;
				try {
					loadingImage = Image.createImage("/UI/load.png");
					loadingSprite = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 96:
				saveSlotCursor = 0;
				break;
			case 97:
				slotReelSprite = new Animation(tiger1ImagePaths, machineCrdPaths[0], null);
				slotLeverSprite = new Animation(tiger2ImagePaths, stickCrdPaths[0], null);
				try {
					tigerImage = Image.createImage("/Actor/tiger_3.png");
				} catch (IOException e) {
				}
				slotLeverSprite.setSequence(0);
				slotReelSprite.setSequence(0);
				slotResult = 0;
				slotStopTick = 0;
				slotStopped = false;
				slotLeverSprite.loopsLeft = -1;
				slotReelSprite.loopsLeft = -1;
				break;
			case 98:
				currentPlayer = 0;
				playerCount = 0;
				humanCount = 0;
				cpuCount = 0;
				menuItems = new Animation[7];
				try {
					backgrounds[1] = Image.createImage("/image/logobw.png");
					menuOverlayImage = Image.createImage("/image/touming.png");
				} catch (Exception e) {
				}
				for (int i = 0; i < menuItems.length; i++) {
					menuItems[i] = new Animation(mainImagePaths, mainCrdPaths[0], null);
					menuItems[i].setSequence(i);
					menuItems[i].ticksPerFrame = 2;
				}
				if (menuIndex != 0) menuItems[0].setSequence(0);
				else menuItems[0].setSequence(7);

				// highlighted sequences follow the seven normal ones
				menuItems[menuIndex].setSequence(menuIndex + 7);
				startMoneyIndex = 2;
				setupControllers[0] = 0;
				setupControllers[1] = 1;
				setupControllers[2] = 2;
				setupControllers[3] = 2;
				break;
			case 102:
				try {
					loadingImage = Image.createImage("/UI/load.png");
					loadingSprite = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 104:
				textLines = DrawUtil.wrapText(helpText, 200, '\n', XMIDlet.font);
				linesPerPage = 18;
				helpLastPage = textLines.length / linesPerPage;
				if ((textLines.length % linesPerPage) == 0) {
					helpLastPage--;
				}
				helpPage = 0;
				break;
			case 105:
				textLines = DrawUtil.wrapText(aboutText, 200, '\n', XMIDlet.font);
				break;
			case 107:
				setupImages = new Image[8];
				try {
					for (int i = 0; i < setupImages.length; i++) {
						setupImages[i] = Image.createImage("/UI/chose_" + (i + 1) + ".png");
					}
				} catch (Exception e) {
				}
				break;
			case 113:
				// dice roll
				diceCountIndex = 0;
				Player2.stepsLeft = 0;
				if (!players[currentPlayer].inCar && Player2.stepsLeft == 0) {
					die1Sprite.setSequence(6);
					die1Sprite.rewind();
					if (players[currentPlayer].turtleCardActive) {
						die1Face = 0;
						players[currentPlayer].turtleTurnsLeft--;
						if (players[currentPlayer].turtleTurnsLeft == 0) {
							players[currentPlayer].turtleCardActive = false;
						}
						Player2.stepsLeft = die1Face + 1;
						players[currentPlayer].updateWaypoints();
						diceRolling = true;
						players[currentPlayer].finished = false;
						break;
					}
					if (players[currentPlayer].remoteDiceSet) {
						players[currentPlayer].remoteDiceSet = false;
						die1Face = remoteDiceFace;
						Player2.stepsLeft = die1Face + 1;
						players[currentPlayer].updateWaypoints();
						diceRolling = true;
						players[currentPlayer].finished = false;
						break;
					}
					die1Face = randomUpTo(5);
					Player2.stepsLeft = die1Face + 1;
					players[currentPlayer].updateWaypoints();
					diceRolling = true;
					players[currentPlayer].finished = false;
				}
				break;
			case 116:
				shopNotice = 0;
				panelDrawn = false;
				try {
					listPanelImages[1] = Image.createImage("/image/ui_2.png");
					listPanelImages[2] = Image.createImage("/image/ui_3.png");
					listPanelImages[3] = Image.createImage("/image/ui_4.png");
					listPanelImages[4] = Image.createImage("/image/ui_5.png");
				} catch (IOException e) {
				}
				break;
			case 117:
				try {
					bankImages[0] = Image.createImage("/image/bank_1.png");
					bankImages[2] = Image.createImage("/image/bank_3.png");
					bankImages[3] = Image.createImage("/image/bank_4.png");
				} catch (IOException e) {
				}
				break;
			case 119:
				pickCursor = 0;
				break;
			case 121:
			case 131:
				descriptionStale = true;
				inventoryCursor = 0;
				break;
			case 123:
				missileDamageDone = false;
				turnMenuCursor = 0;
				turnMenuButtons[0].setSequence(12);
				break;
			case 124:
			case 133:
			case 136:
				targetTile = players[currentPlayer].tileIndex;
				break;
			case 125:
			case 127:
			case 129:
				popupTick = 0;
				break;
			case 128:
				godTimeoutPlayer = -1;
				popupTick = 0;
				paymentOk = false;
				break;
			case 130:
				ambulancePhase = 0;
				ambulanceX = 250;
				ambulanceY = players[targetPlayer].drawY - 15;
				break;
			case 134:
				die1Sprite.setSequence(1);
				break;
			case 135:
				robotWorkerX = SOFT_WIDTH;
				robotWorkerY = buildingSpotY[targetTile] + TileMap.offsetY;
				robotWorkerSprite.setSequence(0);
				break;
			case 138:
				robotDoll.tileIndex = players[currentPlayer].tileIndex;
				robotDoll.reverse = players[currentPlayer].reverse;
				robotDoll.waypointIndex = 0;
				robotDoll.updateWaypoints();
				robotDoll.finished = false;
				robotDoll.drawX = players[currentPlayer].drawX;
				robotDoll.drawY = players[currentPlayer].drawY;
				Player2.stepsLeft = 10;
				robotDoll.setIdleSprite();
				break;
			case 144:
				aiPurchaseCount = 0;
				aiPurchaseDone = false;
				pendingText = null;
				break;
			case 145:
				panelDrawn = false;
				for (int i = 0; i < players.length; i++) {
					players[i].houseCount = 0;
					players[i].emptyLotCount = 0;
					players[i].enterpriseCount = 0;
				}
				countProperties();
				try {
					uiImages[5] = Image.createImage("/UI/ui_6.png");
					uiImages[6] = Image.createImage("/UI/ui_7.png");
					uiImages[7] = Image.createImage("/UI/ui_8.png");
				} catch (IOException e) {
				}
				break;
			case 146:
				systemMenuIndex = 0;
				try {
					uiImages[9] = Image.createImage("/UI/ui_10.png");
					uiImages[10] = Image.createImage("/UI/ui_11.png");
				} catch (IOException e) {
				}
				break;
			case 147:
				blinkFrame = 0;
				break;
			case 148:
				missileSprite.setSequence(0);
				missileSprite.rewind();
				missileSprite.loopsLeft = 0;
				break;
			case 149:
				// price depends on the tile's level and the upgrade level
				switch (tileLevels[players[currentPlayer].tileIndex]) {
					case 1:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) >> 2;
						break;
					case 2:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) * 3 / 5;
						break;
					default:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) * 5 / 4;
						break;
				}
				break;
			case 151:
				switch (tileLevels[players[currentPlayer].tileIndex]) {
					case 1:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) >> 1;
						break;
					case 2:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) * 6 / 5;
						break;
					default:
						amount = tilePrices[players[currentPlayer].tileIndex] * (slotResult + 1) * 5 / 2;
						break;
				}
				break;
			case 152:
				pickCursor = 0;
				if (usedCardKind != 7 && usedCardKind != 8 && usedCardKind != 9) {
					break;
				}
				// remove the current player from the waiting list
				int[] others = new int[eligibleIds.length];
				System.arraycopy(eligibleIds, 0, others, 0, eligibleIds.length);
				for (int i = 0; i < others.length; i++) {
					if (others[i] == currentPlayer) {
						System.arraycopy(others, i + 1, others, i, others.length - i - 1);
						eligibleIds = new int[others.length - 1];
						System.arraycopy(others, 0, eligibleIds, 0, others.length - 1);
					}
				}
				break;
			case 153:
				bankruptSprite = new Animation(loseImagePath, loseDataPath[0], null);
				break;
			case 154:
				winSprite = new Animation(winImagePath, winDataPath[0], null);
				break;
			case 157:
			case 158:
			case 160:
				try {
					exitBackground = Image.createImage(logoDir + "/exit.png");
				} catch (Exception ex) {
				}
				break;
			default:
				break;
		}
		screenId = toState;
	}

	private void drawFrame(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
		g.setColor(13762303);
		g.fillRect(3, 3, 234, 314);
		g.setColor(10805747);
		g.fillRect(4, 4, 232, 312);
		g.setColor(75323);
		g.fillRect(6, 6, 228, 308);
		g.setColor(2717357);
		g.fillRect(9, 9, 222, 302);
		g.setClip(195, 285, 35, 25);
		g.drawImage(buttonImage, 160, 285, 0);
		g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
	}

	private void drawModeMenu(Graphics g) {
		g.setColor(2367809);
		g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
		for (int i = 0; i < modeNames.length; i++) {
			if (modeIndex == i) {
				XMIDlet.font.drawStringColor(modeNames[i], g, (SOFT_WIDTH - XMIDlet.font.textWidth(modeNames[i], false)) / 2, 145 + i * 30, -1, 0, 16777215, 16711680);
			} else {
				XMIDlet.font.drawStringColor(modeNames[i], g, (SOFT_WIDTH - XMIDlet.font.textWidth(modeNames[i], false)) / 2, 145 + i * 30, -1, 0, 16777215, 45047);
			}
		}
	}

	private void drawSaveSlots(Graphics g) {
		if (slotMenuMode == 0) {
			g.drawImage(backgrounds[1], 120, 160, 3);
			g.setClip(0, 295, 35, 25);
			g.drawImage(buttonImage, 0, 295, 0);
			g.setClip(205, 295, 35, 25);
			g.drawImage(buttonImage, 170, 295, 0);
			g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
		} else {
			backdrop.paint(g);
			g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
			drawMapDecorations(g);
			paintEffects(g);
			paintLayers(g);
			drawHud(g);
		}

		// save slot panel
		g.setColor(2126336);
		g.fillRect(55, 92, 131, 139);
		g.setColor(12255050);
		g.fillRect(57, 94, 127, 135);
		g.setColor(10540634);
		g.fillRect(58, 95, 125, 133);

		for (int i = 0; i < 3; i++) {
			g.setClip(59, 110 + i * 33, 110, 33);
			if (saveSlotCursor == i) {
				g.drawImage(cursorImage, 59, 110 + i * 33, 0);
			} else {
				g.drawImage(cursorImage, 59, 77 + i * 33, 0);
			}
		}
		g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

		XMIDlet.font.setOffset(-1, -1);
		XMIDlet.font.drawString(saveSlotNames[0], g, (SOFT_WIDTH - XMIDlet.font.textWidth(saveSlotNames[0], true)) / 2 - 3, 122, saveSlotCursor == 0 ? 16711680 : 61183, 0);
		XMIDlet.font.drawString(saveSlotNames[1], g, (SOFT_WIDTH - XMIDlet.font.textWidth(saveSlotNames[1], true)) / 2 - 3, 155, saveSlotCursor == 1 ? 16711680 : 61183, 0);
		XMIDlet.font.drawString(saveSlotNames[2], g, (SOFT_WIDTH - XMIDlet.font.textWidth(saveSlotNames[2], true)) / 2 - 3, 188, saveSlotCursor == 2 ? 16711680 : 61183, 0);
		XMIDlet.font.setOffset(2, 2);
	}

			private void drawNewGameSetup( Graphics gr )
	{
		gr.drawImage( setupImages[ 4 ], 0, 0, 0 );
		gr.setClip( 88, 29, 60, 68 );
		gr.drawImage( setupImages[ 1 ], 88 - ( this.countryId * 60 ), 29, 0 );
		gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
		this.animFrame++;
		if( this.animFrame >= 10 )
		{
			this.animFrame = 0;
		}
		if( this.setupRow != 0 )
		{
			gr.drawImage( setupImages[ 6 ], 53, 53, 0 );
			gr.drawRegion( setupImages[ 6 ], 0, 0, 32, 32, 2, 150, 53, 0 );
		}
		if( this.setupRow != 1 )
		{
			gr.drawImage( setupImages[ 6 ], 19, 98, 0 );
			gr.drawRegion( setupImages[ 6 ], 0, 0, 32, 32, 2, 189, 98, 0 );
		}
		if( this.setupRow != 2 )
		{
			gr.drawImage( setupImages[ 7 ], 77, 147, 0 );
			gr.drawRegion( setupImages[ 7 ], 0, 0, 14, 17, 2, 182, 147, 0 );
		}
		if( this.setupRow != 3 )
		{
			gr.drawImage( setupImages[ 7 ], 77, 185, 0 );
			gr.drawRegion( setupImages[ 7 ], 0, 0, 14, 17, 2, 182, 185, 0 );
		}
		if( this.setupRow != 4 )
		{
			gr.drawImage( setupImages[ 7 ], 77, 223, 0 );
			gr.drawRegion( setupImages[ 7 ], 0, 0, 14, 17, 2, 182, 223, 0 );
		}
		if( this.setupRow != 5 )
		{
			gr.drawImage( setupImages[ 7 ], 77, 261, 0 );
			gr.drawRegion( setupImages[ 7 ], 0, 0, 14, 17, 2, 182, 261, 0 );
		}
		// the selected entry wiggles by one pixel every other frame
		switch( this.setupRow )
		{
			case 0:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 0 ], 53, 53, 0 );
					gr.drawRegion( setupImages[ 0 ], 0, 0, 32, 32, 2, 150, 53, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 0 ], 52, 53, 0 );
					gr.drawRegion( setupImages[ 0 ], 0, 0, 32, 32, 2, 151, 53, 0 );
					break;
				}
			case 1:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 0 ], 19, 98, 0 );
					gr.drawRegion( setupImages[ 0 ], 0, 0, 32, 32, 2, 189, 98, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 0 ], 18, 98, 0 );
					gr.drawRegion( setupImages[ 0 ], 0, 0, 32, 32, 2, 190, 98, 0 );
					break;
				}
			case 2:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 3 ], 78, 147, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 181, 147, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 3 ], 77, 147, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 182, 147, 0 );
					break;
				}
			case 3:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 3 ], 78, 185, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 181, 185, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 3 ], 77, 185, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 182, 185, 0 );
					break;
				}
			case 4:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 3 ], 78, 223, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 181, 223, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 3 ], 77, 223, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 182, 223, 0 );
					break;
				}
			case 5:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( setupImages[ 3 ], 78, 261, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 181, 261, 0 );
					break;
				}
				else
				{
					gr.drawImage( setupImages[ 3 ], 77, 261, 0 );
					gr.drawRegion( setupImages[ 3 ], 0, 0, 15, 17, 2, 182, 261, 0 );
					break;
				}
		}
		switch( this.startMoneyIndex )
		{
			case 0:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 98, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 148, 105, 0 );
				break;
			case 1:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 84, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 148, 105, 0 );
				break;
			case 2:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 68, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 148, 105, 0 );
				break;
			case 3:
				gr.setClip( 125, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 110, 105, 0 );
				gr.setClip( 138, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 138, 105, 0 );
				gr.setClip( 151, 105, 15, 16 );
				gr.drawImage( setupImages[ 2 ], 151, 105, 0 );
				break;
		}
		gr.setClip( 119, 147, 34, 17 );
		gr.drawImage( setupImages[ 5 ], 119, 147 - ( this.setupControllers[ 0 ] * 17 ), 0 );
		gr.setClip( 119, 186, 34, 17 );
		gr.drawImage( setupImages[ 5 ], 119, 186 - ( this.setupControllers[ 1 ] * 17 ), 0 );
		gr.setClip( 119, 225, 34, 17 );
		gr.drawImage( setupImages[ 5 ], 119, 225 - ( this.setupControllers[ 2 ] * 17 ), 0 );
		gr.setClip( 119, 264, 34, 17 );
		gr.drawImage( setupImages[ 5 ], 119, 264 - ( this.setupControllers[ 3 ] * 17 ), 0 );
		gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
		if( this.tooFewPlayersShown == 1 )
		{
			gr.setColor( 0xFFFFFF );
			gr.drawRect( 49, 139, 141, 41 );
			gr.setColor( 0x242141 );
			gr.fillRect( 50, 140, 140, 40 );
			XMIDlet.font.drawString( "人数不够,不", gr , ( SOFT_WIDTH - XMIDlet.font.textWidth( "人数不足,不", false ) ) / 2, 146, 0xFFFFFF, 0 );
			XMIDlet.font.drawString( "能开始游戏", gr , ( SOFT_WIDTH - XMIDlet.font.textWidth( "能开始游戏", false ) ) / 2, 162, 0xFFFFFF, 0 );
			this.messageTimer++;
			if( this.messageTimer >= 8 )
			{
				this.tooFewPlayersShown = 0;
				this.messageTimer = 0;
			}
		}
	}
	
	private void drawHud( Graphics gr )
	{
		gr.drawImage( this.uiImages[ 0 ], 0, 0, 0 );
		switch( this.playerConfigs[ currentPlayer ][ 0 ] )
		{
			case 0:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.uiImages[ 1 ], 4, 8, 0 );
				gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
				break;
			case 1:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.uiImages[ 1 ], -116, 8, 0 );
				gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
				break;
			case 2:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.uiImages[ 1 ], -76, 8, 0 );
				gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
				break;
			case 3:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.uiImages[ 1 ], -36, 8, 0 );
				gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
				break;
		}
		gr.setColor( 0xFCCB31 );
		gr.fillRect( 0, 260, SOFT_WIDTH, 62 );
		gr.drawImage( this.uiImages[ 4 ], SOFT_WIDTH, SOFT_HEIGHT,
		             Graphics.BOTTOM | Graphics.RIGHT);

		for( int i = 0; i < this.turnMenuButtons.length; i++ )
		{
			if( i != turnMenuCursor )
			{
				this.turnMenuButtons[ i ].setSequence( i );
				this.turnMenuButtons[ i ].update();
				this.turnMenuButtons[ i ].paint( gr, 127 + ( i % 3 ) * 36, 282 + ( i / 3 ) * 36 );
			}
		}
		this.turnMenuButtons[ turnMenuCursor ].update();
		this.turnMenuButtons[ turnMenuCursor ].paint( gr, 127 + ( turnMenuCursor % 3 ) * 36, 282 + ( turnMenuCursor / 3 ) * 36 );
		// once the highlight sequence has played through, fall back to the idle sequence
		if( this.turnMenuButtons[ turnMenuCursor ].currentSequence == turnMenuCursor + 12 )
		{
			if( this.turnMenuButtons[ turnMenuCursor ].frameNumber >= this.turnMenuButtons[ turnMenuCursor ].sequence.values.length - 1 )
			{
				this.turnMenuButtons[ turnMenuCursor ].setSequence( turnMenuCursor + 6 );
			}
		}
		gr.drawImage( this.minimapImage, 0, SOFT_HEIGHT, 0x24 );
		for( int i = 0; i < players.length; i++ )
		{
			if( !players[ i ].bankrupt )
			{
				switch( this.playerConfigs[ i ][ 0 ] )
				{
					case 0:
						gr.drawImage( this.characterIcons[ 0 ], minimapX[ players[ i ].tileIndex ],
						             minimapY[ players[ i ].tileIndex ] + 255, 0 );
						break;
					case 1:
						gr.drawImage( this.characterIcons[ 1 ], minimapX[ players[ i ].tileIndex ],
						             minimapY[ players[ i ].tileIndex ] + 255, 0 );
						break;
					case 2:
						gr.drawImage( this.characterIcons[ 2 ], minimapX[ players[ i ].tileIndex ],
						             minimapY[ players[ i ].tileIndex ] + 255, 0 );
						break;
					case 3:
						gr.drawImage( this.characterIcons[ 3 ], minimapX[ players[ i ].tileIndex ],
						             minimapY[ players[ i ].tileIndex ] + 255, 0 );
						break;
				}
			}
		}
		int month = this.gameMonth;
		int day = this.gameDay;
		// digits are cut from an 8-pixel-wide digit strip
		if( month >= 10 )
		{
			gr.setClip( 189, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 189 - ( ( month / 10 ) << 3 ), 24, 0 );
			gr.setClip( 197, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 197 - ( ( month % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			gr.setClip( 195, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 195 - ( month << 3 ), 24, 0 );
		}

		if( day >= 10 )
		{
			gr.setClip( 215, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 215 - ( ( day / 10 ) << 3 ), 24, 0 );
			gr.setClip( 223, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 223 - ( ( day % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			gr.setClip( 219, 24, 8, 10 );
			gr.drawImage( this.uiImages[ 8 ], 219 - ( day << 3 ), 24, 0 );
		}

		
		gr.setClip( 0, 0, SOFT_WIDTH, SOFT_HEIGHT );
		
		XMIDlet.font.setOffset( -2, -2 );
		XMIDlet.font.drawString( String.valueOf( players[ currentPlayer ].cash ) , gr , 78, 4, 0xFFFFFF, 0 );
		XMIDlet.font.drawString( String.valueOf( players[ currentPlayer ].bank ) , gr , 177, 4, 0xFFFFFF, 0 );
		XMIDlet.font.setOffset( 2, 2 );
	}

	private void drawGodPossession( Graphics gr )
	{
		if( players[ currentPlayer ].attachedGod >= 0 )
		{
			if( gods[ players[ currentPlayer ].attachedGod ].turnsOnBoard == -1 )
			{
				players[ currentPlayer ].attachedGod = -1;
				this.popupTick = 0;
			}
			else if( gods[ players[ currentPlayer ].attachedGod ].turnsOnBoard == 0 )
			{
				if( players[ currentPlayer ].attachedGod == 3 || players[ currentPlayer ].attachedGod == 4 )
				{
					this.popupTick++;
					if( this.popupTick >= 10 )
					{
						if( this.godSummoned )
						{
							changeState( 125, 123 );
							this.godSummoned = false;
						}
						else
						{
							changeState( 125, 114 );
						}
						this.popupTick = 0;

					}
				}
				else
				{
					if( this.godSummoned )
					{
						changeState( 125, 123 );
						this.godSummoned = false;
					}
					else
					{
						changeState( 125, 114 );
					}
					this.popupTick = 0;
				}
			}

		}
		else if( players[ currentPlayer ].attachedGod == -1 )
		{
			this.popupTick++;
			if( this.popupTick == 1 )
			{
				switch( this.godIndex )
				{
					case 1:
                    case 3:
                        this.eventIndex = randomUpTo( 9 );
                        break;
				}

			}
			drawBackground( gr );
			switch( this.godIndex )
			{
			case 0:
				
				XMIDlet.font.drawText( gr , "财神上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "财神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				
				XMIDlet.font.drawText( gr , "获得金钱", ( SOFT_WIDTH - XMIDlet.font.textWidth( "获得金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 1:
				XMIDlet.font.drawText( gr , "福神上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "福神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.font.drawText( gr , "获得" + cardLabels[ this.eventIndex][0], ( SOFT_WIDTH - XMIDlet.font.textWidth( "获得均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 2:
				XMIDlet.font.drawText( gr , "土地公公上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "土地公公上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.font.drawText( gr ,"可以免费占地", ( SOFT_WIDTH - XMIDlet.font.textWidth( "可以免费占地", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 3:
				if( players[ currentPlayer ].cardCount > 0 )
				{
					XMIDlet.font.drawText( gr , "衰神上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "衰神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
					XMIDlet.font.drawText( gr , "丢失" + cardLabels[ this.eventIndex][0], ( SOFT_WIDTH - XMIDlet.font.textWidth( "丢失均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				}
				else
				{
					XMIDlet.font.drawText( gr , "衰神上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "衰神上身", true ) ) / 2, 113, 0x6E5D, 0xFFFFFF );
				}
				break;
			case 4:
				XMIDlet.font.drawText( gr , "穷神上身", ( SOFT_WIDTH - XMIDlet.font.textWidth( "穷神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.font.drawText( gr , "丢失金钱", ( SOFT_WIDTH - XMIDlet.font.textWidth( "丢失金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			}
			// after the banner has been shown long enough, attach the spirit to the current player
			if( this.popupTick >= 10 )
			{
				this.popupTick = 0;
				players[ currentPlayer ].attachedGod = this.godIndex;
				gods[ this.godIndex ].tileIndex = players[ currentPlayer ].tileIndex;
				gods[ this.godIndex ].followsPlayer = true;
				gods[ this.godIndex ].targetIndex = currentPlayer;
				gods[ players[ currentPlayer ].attachedGod ].placeAt( players[ currentPlayer ].worldX, players[ currentPlayer ].worldY, players[ currentPlayer ].drawX, players[ currentPlayer ].drawY, players[ currentPlayer ].facing );
				gods[ players[ currentPlayer ].attachedGod ].turnsOnBoard = 0;
				switch( players[ currentPlayer ].attachedGod )
				{
					case 0:
						changeState( 125, 97 );
						break;

					case 1:
						appendCard( this.eventIndex );
						break;

					case 2:
					default:
						break;

					case 3:
						players[ currentPlayer ].setMessage( speechLines[ this.playerConfigs[ currentPlayer ][ 0 ] ][ 8 ], 12 );
						removeCard( this.eventIndex );
						break;

					case 4:
						changeState( 125, 97 );
						break;
				}


			}
		}
	}

    private static final int SOFT_WIDTH = 240;
    private static final int SOFT_HEIGHT = 320;
    private static final int STATS_BACKGROUND = 5;
    private static final int STATS_TAB = 6;
    private static final int STATS_TAB_SELECTED = 7;
    private static final int SYSTEM_MENU_PANEL = 9;
    private static final int MUSIC_SWITCH = 10;

    private void applyGodEffect(Graphics pGraph) {
        popupTick++;

        drawBackground(pGraph);


        switch (players[currentPlayer].attachedGod) {
            case 0:
                XMIDlet.font.drawText(pGraph, "财神显灵", (SOFT_WIDTH - XMIDlet.font.textWidth("财神显灵",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.font.drawText(pGraph, "只需付费50%", (SOFT_WIDTH - XMIDlet.font.textWidth("只需付费50%",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 1:
                XMIDlet.font.drawText(pGraph, "福神显灵", (SOFT_WIDTH - XMIDlet.font.textWidth("福神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.font.drawText(pGraph, "免费再升一级", (SOFT_WIDTH - XMIDlet.font.textWidth("获得一张卡片",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 2:
                XMIDlet.font.drawText(pGraph, "土地公公显灵", (SOFT_WIDTH - XMIDlet.font.textWidth("土地公公上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.font.drawText(pGraph, "免费占有这块土地", (SOFT_WIDTH - XMIDlet.font.textWidth("免费占有这块土地",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 3:
                XMIDlet.font.drawText(pGraph, "衰神附身", (SOFT_WIDTH - XMIDlet.font.textWidth("衰神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.font.drawText(pGraph, "投资失败", (SOFT_WIDTH - XMIDlet.font.textWidth("投资失败",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 4:
                XMIDlet.font.drawText(pGraph, "穷神附身", (SOFT_WIDTH - XMIDlet.font.textWidth("穷神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.font.drawText(pGraph, "付费为原来的150%", (SOFT_WIDTH - XMIDlet.font.textWidth("付费为原来的150%",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
        }

        // the effect is applied only once the banner has been shown for a few frames
        if (popupTick < 9) {
            return;
        }

        switch (players[currentPlayer].attachedGod) {
            case 0: {
                if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (endTurn()) {
                    changeState(127, 128);
                    return;
                }
                break;
            }
            case 1:
                if (tileOwners[players[currentPlayer].tileIndex] == playerConfigs[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].tileIndex] == 1) {
                        if (tileLevels[players[currentPlayer].tileIndex] == 0) {
                            if (players[currentPlayer].computerControlled) {
                                aiBuildOnBigLot();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            tileLevels[players[currentPlayer].tileIndex]++;
                            tileLevels[players[currentPlayer].tileIndex + 1]++;
                            sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                            sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);

                            if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (endTurn()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else if (lotParts[players[currentPlayer].tileIndex] == 2) {
                        if (tileLevels[players[currentPlayer].tileIndex] == 0) {
                            if (players[currentPlayer].computerControlled) {
                                aiBuildOnBigLot();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            tileLevels[players[currentPlayer].tileIndex]++;
                            tileLevels[players[currentPlayer].tileIndex - 1]++;
                            sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                            sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);

                            if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (endTurn()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else {
                        tileLevels[players[currentPlayer].tileIndex]++;
                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);

                        if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                            changeState(127, 119);
                            return;
                        }


                        if (endTurn()) {
                            changeState(127, 128);
                            return;
                        }
                    }
                }
                break;
            case 2: {
                if (tileOwners[players[currentPlayer].tileIndex] != playerConfigs[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].tileIndex] == 0) {
                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].tileIndex] == -1) {
                            tileLevels[players[currentPlayer].tileIndex]++;
                        }

                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                    } else if (lotParts[players[currentPlayer].tileIndex] == 1) {
                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];
                        tileOwners[players[currentPlayer].tileIndex + 1] = playerConfigs[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].tileIndex] == -1) {
                            tileLevels[players[currentPlayer].tileIndex]++;
                            tileLevels[players[currentPlayer].tileIndex + 1]++;
                        }

                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                        sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);
                    } else {
                        tileOwners[players[currentPlayer].tileIndex] = playerConfigs[currentPlayer][0];
                        tileOwners[players[currentPlayer].tileIndex - 1] = playerConfigs[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].tileIndex] == -1) {
                            tileLevels[players[currentPlayer].tileIndex]++;
                            tileLevels[players[currentPlayer].tileIndex - 1]++;
                        }

                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                        sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);
                    }
                }


                if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3 && lotParts[players[currentPlayer].tileIndex] != 0) {
                    changeState(127, 119);
                    return;
                }


                if (endTurn()) {
                    changeState(127, 128);
                    return;
                }
                break;
            }
            case 3:
                if (tileOwners[players[currentPlayer].tileIndex] == playerConfigs[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].tileIndex] == 1) {
                        if (tileLevels[players[currentPlayer].tileIndex] > 1) {
                            tileLevels[players[currentPlayer].tileIndex]--;
                            tileLevels[players[currentPlayer].tileIndex + 1]--;

                            sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                            sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);
                        }
                    } else if (lotParts[players[currentPlayer].tileIndex] == 2) {
                        if (tileLevels[players[currentPlayer].tileIndex] > 1) {
                            tileLevels[players[currentPlayer].tileIndex]--;
                            tileLevels[players[currentPlayer].tileIndex - 1]--;
                            sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                            sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);
                        }
                    } else {
                        if (tileLevels[players[currentPlayer].tileIndex] > 1) {
                            tileLevels[players[currentPlayer].tileIndex]--;
                            sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);
                        }
                    }
                }


                if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (endTurn()) {
                    changeState(127, 128);
                    return;
                }
                break;
            case 4: {
                if (actionCode == 7 && buildTypes[players[currentPlayer].tileIndex] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (endTurn()) {
                    changeState(127, 128);
                    return;
                }
            }
        }
    }

    private void releaseGodAfterDelay() {
        popupTick++;

        if (popupTick >= 14) {
            players[godTimeoutPlayer].attachedGod = -1;
            popupTick = 0;
            changeState(129, 112);
            return;
        }
    }

    private void drawPlayerStats(Graphics pGraph) {
        if (!panelDrawn) {
            pGraph.drawImage(uiImages[STATS_BACKGROUND], 0, 0, 0);

            for (int i = 0; i < players.length; i++) {
                pGraph.setClip(5 + i * 57, 5, 57, 24);

                // the strip images are shifted so the frame for this layout falls inside the clip
                switch (playerConfigs[i][0]) {
                    case 0:
                        if (statsTab == i) {
                            pGraph.drawImage(uiImages[STATS_TAB_SELECTED], 5 + 57 * (i - 3), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(uiImages[1], 25, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(uiImages[STATS_TAB], 5 + 57 * (i - 3), 5, 0);
                        }

                        break;
                    case 1:
                        if (statsTab == i) {
                            pGraph.drawImage(uiImages[STATS_TAB_SELECTED], 5 + (i) * 57, 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(uiImages[1], -95, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(uiImages[STATS_TAB], 5 + (i) * 57, 5, 0);
                        }

                        break;
                    case 2:
                        if (statsTab == i) {
                            pGraph.drawImage(uiImages[STATS_TAB_SELECTED], 5 + 57 * (i - 1), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(uiImages[1], -55, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(uiImages[STATS_TAB], 5 + 57 * (i - 1), 5, 0);
                        }

                        break;
                    case 3:
                        if (statsTab == i) {
                            pGraph.drawImage(uiImages[STATS_TAB_SELECTED], 5 + 57 * (i - 2), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(uiImages[1], -15, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(uiImages[STATS_TAB], 5 + 57 * (i - 2), 5, 0);
                        }

                        break;
                }
            }

            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

            XMIDlet.font.setOffset(-1, -1);
            XMIDlet.font.drawString(players[statsTab].cash + "", pGraph, 128, 42, 0xFFFFFF, 0);
            XMIDlet.font.drawString(players[statsTab].bank + "", pGraph, 128, 62, 0xFFFFFF, 0);
            XMIDlet.font.drawString(players[statsTab].points + "", pGraph, 128, 82, 0xFFFFFF, 0);
            XMIDlet.font.drawString(players[statsTab].houseCount + "", pGraph, 53, 103, 0xFFFFFF, 0);
            XMIDlet.font.drawString(players[statsTab].emptyLotCount + "", pGraph, 131, 103, 0xFFFFFF, 0);
            XMIDlet.font.drawString(players[statsTab].enterpriseCount + "", pGraph, 205, 103, 0xFFFFFF, 0);

            XMIDlet.font.setOffset(2, 2);

            for (int i = 0; i < players[statsTab].itemCount; i++) {
                XMIDlet.font.drawString(itemLabels[players[statsTab].itemKinds[i]][0], pGraph, 7 + i % 4 * 57, 141 + i / 4 * 19, 0xFFFFFF, 0);
            }

            for (int i = 0; i < players[statsTab].cardCount; i++) {
                XMIDlet.font.drawString(cardLabels[players[statsTab].cardKinds[i]][0], pGraph, 12 + i % 4 * 58, 223 + i / 4 * 19, 0xFFFFFF, 0);
            }

            panelDrawn = true;
        }
    }

    private void drawSystemMenu(Graphics pGraph) {
        pGraph.drawImage(uiImages[SYSTEM_MENU_PANEL], SOFT_WIDTH / 2, SOFT_HEIGHT / 2, 3);
        pGraph.setClip(143, 151, 22, 23);

        pGraph.drawImage(uiImages[MUSIC_SWITCH], (musicOn ? 121 : 143), 151, 0);
        pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

        switch (playerConfigs[currentPlayer][0]) {
            case 0:
                pGraph.drawImage(characterIcons[0], 72, 105 + 24 * systemMenuIndex, 0);
                break;
            case 1:
                pGraph.drawImage(characterIcons[1], 72, 105 + 24 * systemMenuIndex, 0);
                break;
            case 2:
                pGraph.drawImage(characterIcons[2], 72, 105 + 24 * systemMenuIndex, 0);
                break;
            case 3:
                pGraph.drawImage(characterIcons[3], 72, 105 + 24 * systemMenuIndex, 0);
                break;
        }
    }

    private void drawQuitConfirm(Graphics pGraph) {
        pGraph.setColor(0x000000);
        pGraph.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
        pGraph.drawImage(exitBackground, 0, 0, 0);
        XMIDlet.font.drawString("确定退出游戏？", pGraph, SOFT_WIDTH - XMIDlet.font.textWidth("确定退出游戏？",false) >> 1, 160, 0xFFFFFF, 0);
        XMIDlet.font.drawString("是", pGraph, 5, 300, 0xFFFFFF, 0);
        XMIDlet.font.drawString("否", pGraph, SOFT_WIDTH - XMIDlet.font.textWidth("否",false), 300, 0xFFFFFF, 0);
    }

    private static void drawReturnConfirm(Graphics pGraph) {
        pGraph.setColor(0xD1FEFF);
        pGraph.fillRect(0, 128, SOFT_WIDTH, 2);

        pGraph.fillRect(0, 190, SOFT_WIDTH, 2);
        pGraph.setColor(0);
        pGraph.fillRect(0, 128 + 2, SOFT_WIDTH, SOFT_HEIGHT - 260);

        XMIDlet.font.drawOutline("是否回主菜单？", pGraph, SOFT_WIDTH - XMIDlet.font.textWidth("是否回主菜单？",false) >> 1, 140, 0xFFFFFF, 0);
        XMIDlet.font.drawOutline("(游戏将自动保存)", pGraph, SOFT_WIDTH - XMIDlet.font.textWidth("(游戏将自动保存)",false) >> 1, 154, 0xFFFFFF, 0);
        XMIDlet.font.drawOutline("是", pGraph, 5, 175, 0xFFFFFF, 0);
        XMIDlet.font.drawOutline("否", pGraph, SOFT_WIDTH - XMIDlet.font.textWidth("否",false) - 5, 175, 0xFFFFFF, 0);
    }

    /**
     * Lets the current AI player use an item or a card, or else continues its turn.
     */
    private void chooseAiAction() {

        int option;
        int chance;
        int startCell;
        int endCell;
        if (!players[currentPlayer].turnEnded) {
            for (int i = 0; i < aiItemPriority.length; i++) {
                for (int n = 0; n < players[currentPlayer].itemCount; n++) {
                    if (players[currentPlayer].itemKinds[n] == aiItemPriority[i]) {
                        option = 0;
                        inventoryCursor = n;
                        usedItemKind = players[currentPlayer].itemKinds[n];
                        chance = randomUpTo(100);
                        switch (usedItemKind) {
                            case 0:
                                if (chance <= 20) {
                                    startCell = players[currentPlayer].tileIndex;
                                    endCell = startCell + 9;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        for (int k = 0; k < gods.length; k++) {
                                            if (gods[k].tileIndex == j &&
                                                (gods[k].variant == 3 || gods[k].variant == 4) &&
                                                gods[k].turnsOnBoard >= 0 && !gods[k].followsPlayer) {
                                                option = 1;

                                            }
                                        }
                                    }
                                }
                                break;
                            case 3:
                                if (chance <= 5 && players[currentPlayer].inCar == false) {
                                    option = 1;
                                }
                                break;
                            case 1:
                                if (chance <= 30 && players[currentPlayer].tileIndex>5) {
                                    for (int h=players[currentPlayer].tileIndex;h>players[currentPlayer].tileIndex-5;h--){
                                        if (tileLevels[h] == 3 && tileLevels[h] == 4) {
                                            targetTile = h;
                                            option = 1;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (chance <= 60) {
                                    startCell = players[currentPlayer].tileIndex;
                                    endCell = startCell + 5;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (tileKinds[j] == 2 && tileOwners[j] == -1) {
                                            boolean flag1 = false;
                                            boolean err = false;
                                            for (int k = 0; k < gods.length; k++) {
                                                if (j == gods[k].tileIndex && gods[k].turnsOnBoard >= 0){
                                                    flag1 = true;
                                                }
                                            }
                                            for (int k = 0; k < boardEffects.length; k++) {
                                                if (j == boardEffects[k].index && boardEffects[k].active) {
                                                    err = true;
                                                }
                                            }
                                            if (!flag1 && !err) {
                                                targetTile = j;
                                                option = 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 6:
                                if (chance <= 50 && players[currentPlayer].points>=100) {
                                    startCell = players[currentPlayer].tileIndex;
                                    endCell = startCell + 5;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (tileKinds[j] == 6) {
                                            players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][26], 12);
                                            targetTile = j;
                                            players[currentPlayer].moving = true;
                                            option = 1;
                                        }
                                    }
                                }
                                break;
                        }
                        if (option != 0) {
                            switch (usedItemKind) {
                                case 0:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][20],12);
                                    removeItem(inventoryCursor);
                                    changeState(131, 138);
                                    break;
                                case 1:
                                    players[currentPlayer].
                                            setMessage(speechLines[playerConfigs[currentPlayer][0]][
                                                       21], 12);
                                    placeObstacle(usedItemKind, targetTile);
                                    changeState(133, 123);
                                    break;
                                case 2:
                                    players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][22],12);
                                    placeObstacle(usedItemKind, targetTile);
                                    changeState(133, 123);
                                    break;
                                case 3:
                                    players[currentPlayer].
                                            setMessage(speechLines[playerConfigs[currentPlayer][0]][
                                                       24], 12);
                                    changeState(131, 139);
                                    break;
                                case 4:
                                    players[currentPlayer].
                                            setMessage(speechLines[playerConfigs[currentPlayer][0]][
                                                       23], 12);
                                    removeItem(inventoryCursor);
                                    changeState(131, 140);
                                    break;
                                case 5:
                                    players[currentPlayer].
                                            setMessage(speechLines[playerConfigs[currentPlayer][0]][
                                                       25], 12);
                                    removeItem(inventoryCursor);
                                    changeState(131, 133);
                                    break;
                                case 6:
                                    removeItem(inventoryCursor);
                                    players[currentPlayer].tileIndex = targetTile;
                                    players[currentPlayer].worldX = tileX[targetTile];
                                    players[currentPlayer].worldY = tileY[targetTile];
                                    if (players[currentPlayer].attachedGod != -1) {
                                        players[currentPlayer].setIdleSprite();
                                        gods[players[currentPlayer].attachedGod].
                                                tileIndex = players[currentPlayer].
                                                    tileIndex;
                                        gods[players[currentPlayer].attachedGod].
                                                placeAt(players[currentPlayer]
                                                .worldX,
                                                players[currentPlayer].worldY,
                                                players[currentPlayer]
                                                .drawX,
                                                players[currentPlayer]
                                                .
                                                drawY,
                                                players[currentPlayer]
                                                .
                                                facing);

                                    }
                                    changeState(123, 137);
                                    break;
                                case 7:
                                    players[currentPlayer].
                                            setMessage(speechLines[playerConfigs[currentPlayer][0]][
                                                       27], 12);
                                    removeItem(inventoryCursor);
                                    changeState(131, 136);
                                    break;
                            }
                            players[currentPlayer].turnEnded = true;
                            return;
                        }
                    }
                }
            }
        }
        if (!players[currentPlayer].moving) {

            for (int i = 0; i < aiCardPriority.length; i++) {
                for (int n = 0; n < players[currentPlayer].cardCount; n++) {
                    if (players[currentPlayer].cardKinds[n] == aiCardPriority[i]) {
                        option = 0;
                        inventoryCursor = n;
                        usedCardKind = players[currentPlayer].cardKinds[n];
                        chance = randomUpTo(100);
                        switch (usedCardKind) {
                            case 0:
                                if (tileKinds[players[currentPlayer].tileIndex]==2 && tileOwners[players[currentPlayer].tileIndex] != playerConfigs[currentPlayer][0] && tileLevels[players[currentPlayer].tileIndex]> 0 && chance <= 50 && buildTypes[players[currentPlayer].tileIndex] != 3) {
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u8d2d\u5730\u5361\u6761\u4ef6==");
                                        option = 1;
                                }
                                break;
                            case 1:
                              if (players[currentPlayer].attachedGod == 3 || players[currentPlayer].attachedGod == 4) {
                                   if (chance <= 70) {
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u9001\u795e\u7b26\u6761\u4ef6==");
                                     option = 1;
                                   }
                                }
                                break;
                            case 2:
                                if (chance <= 40) {
                                    startCell = players[currentPlayer].tileIndex + 5;
                                    endCell = players[currentPlayer].tileIndex - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < 2; k++) {
                                            if (gods[k].tileIndex == j && gods[k].turnsOnBoard > 0 && !gods[k].followsPlayer) {
                                                if (players[currentPlayer].attachedGod >= 0) {
                                                    if (players[currentPlayer].attachedGod == 3 || players[currentPlayer].attachedGod == 4) {
                                                        players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][9], 12);
                                                    }
                                                    gods[players[currentPlayer].attachedGod].playFinish();
                                                }
                                                godIndex = k;
                                                System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u8bf7\u795e\u7b26\u6761\u4ef6==");
                                                option = 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 4:
                                if (chance <= 15) {
                                    startCell = players[currentPlayer].tileIndex + 3;
                                    endCell = players[currentPlayer].tileIndex;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    int num=0;
                                    for (int j = startCell; j>endCell; j--) {
                                        if (tileOwners[j]==playerConfigs[currentPlayer][0]){
                                            num++;
                                        }
                                    }
                                    if (num>=2){
                                        targetPlayer=currentPlayer;
                                        targetTile=players[currentPlayer].tileIndex;
                                        players[currentPlayer].turnEnded = true;
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u4e4c\u9f9f\u5361\u6761\u4ef6==");
                                        option = 1;
                                    }
                                }
                                break;
                            case 5:
                                if (chance <= 50&&tileOwners[players[currentPlayer].tileIndex] == playerConfigs[currentPlayer][0] && tileKinds[players[currentPlayer].tileIndex]==2 &&buildTypes[players[currentPlayer].tileIndex]!=0) {
                                    targetTile=players[currentPlayer].tileIndex;
                                    targetPlayer=currentPlayer;
                                    players[currentPlayer].turnEnded = true;
                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u505c\u7559\u5361\u6761\u4ef6==");
                                    option = 1;
                                }
                                break;
                            case 7:
                                if (chance <= 25) {
                                    startCell = players[currentPlayer].tileIndex + 5;
                                    endCell = players[currentPlayer].tileIndex - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].tileIndex == j && players[k].cash >= 50000 && players[k].visible) {
                                                    targetPlayer = k;
                                                    targetTile=players[k].tileIndex;
                                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u67e5\u7a0e\u5361\u6761\u4ef6==");
                                                    option = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case 8:
                                if (chance <= 20) {
                                    startCell = players[currentPlayer].tileIndex + 5;
                                    endCell = players[currentPlayer].tileIndex - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {

                                                if (players[k].tileIndex == j && players[k].cardCount > 0 && players[k].visible) {
                                                    targetTile = j;
                                                    targetPlayer = k;
                                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u62a2\u593a\u5361\u6761\u4ef6==");
                                                    option = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case 9:
                                if (chance <= 15) {
                                    startCell = players[currentPlayer].tileIndex + 5;
                                    endCell = players[currentPlayer].tileIndex - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].tileIndex == j && players[k].visible) {
                                                    targetTile=players[k].tileIndex;
                                                    targetPlayer = k;
                                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u9677\u5bb3\u5361\u6761\u4ef6==");
                                                    option = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case 10:
                                if (chance <= 20) {
                                    int mean=0;
                                    for (int j = 0; j<players.length; j++) {
                                        mean=mean+players[j].cash;
                                   }
                                    mean=mean/players.length;
                                    if (mean>=30000+players[currentPlayer].cash){
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u5747\u5bcc\u5361\u6761\u4ef6==");
                                        option = 1;
                                    }
                                }
                                break;
                        }

                        if (option != 0) {
                            actionState=0;
                            cardSucceeded=false;
                            players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][usedCardKind + 28], 10);
                            changeState(123, 141);
                            players[currentPlayer].moving = true;
                            return;
                        }
                    }
                }
            }
        }

        // nothing was used: go on with the turn
        if (!players[currentPlayer].rolled) {
            if (players[currentPlayer].stayCardActive) {
                players[currentPlayer].stayCardActive = false;
                players[currentPlayer].finished = true;
                yesNoCursor = 0;
                changeState(123, 114);
                players[currentPlayer].rolled = false;
                players[currentPlayer].moving = false;
                players[currentPlayer].turnEnded = false;
                return;
            } else {
                changeState(123, 113);
                players[currentPlayer].rolled = true;
            }
        }
    }

    private void aiBuildOnBigLot() {
        buildTypeChoice = (randomUpTo(100) < 50) ? 1 : 2;
        if (players[currentPlayer].attachedGod == 0) {
            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 10, 1);
        } else if (players[currentPlayer].attachedGod == 4) {
            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] * 3 / 10, 1);
        } else {
            chargePlayer(currentPlayer, tilePrices[players[currentPlayer].tileIndex] / 5, 1);
        }
        if (lotParts[players[currentPlayer].tileIndex] == 1) {
            buildTypes[players[currentPlayer].tileIndex] = buildTypeChoice;
            buildTypes[players[currentPlayer].tileIndex + 1] = buildTypeChoice;
            tileLevels[players[currentPlayer].tileIndex]++;
            tileLevels[players[currentPlayer].tileIndex + 1]++;
            sprites[players[currentPlayer].tileIndex].update(tileLevels[
                                                     players[currentPlayer].tileIndex],
                                                     buildTypes[
                                                     players[currentPlayer].tileIndex],
                                                     tileOwners[
                                                     players[currentPlayer].tileIndex]);
            sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[
                                                         players[currentPlayer].tileIndex + 1],
                                                         buildTypes[
                                                         players[currentPlayer].tileIndex +
                                                         1],
                                                         tileOwners[players[
                                                                   currentPlayer].
                                                         tileIndex + 1]);
        } else {
            buildTypes[players[currentPlayer].tileIndex] = buildTypeChoice;
            buildTypes[players[currentPlayer].tileIndex - 1] = buildTypeChoice;
            tileLevels[players[currentPlayer].tileIndex]++;
            tileLevels[players[currentPlayer].tileIndex - 1]++;
            sprites[players[currentPlayer].tileIndex].update(tileLevels[
                                                     players[currentPlayer].tileIndex],
                                                     buildTypes[
                                                     players[currentPlayer].tileIndex],
                                                     tileOwners[
                                                     players[currentPlayer].tileIndex]);
            sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[
                                                         players[currentPlayer].tileIndex - 1],
                                                         buildTypes[
                                                         players[currentPlayer].tileIndex -
                                                         1],
                                                         tileOwners[players[
                                                                   currentPlayer].
                                                         tileIndex - 1]);
        }
        if (buildTypeChoice == 3) {
            changeState(114, 119);
        } else if (players[currentPlayer].attachedGod >= 0) {
            changeState(114, 127);
        } else {
            if (endTurn()) {
                changeState(114, 128);
            }
        }
    }

    private void drawBackground(Graphics g) {
        g.drawImage(askPopupImages[0], 120, 120, Graphics.VCENTER | Graphics.HCENTER);
    }

    private void drawEventPopup(Graphics g, int index) {
        drawBackground(g);
        switch(index) {
        case 1:
            XMIDlet.font.drawText(g, tileNames[players[currentPlayer].tileIndex], 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    tileNames[players[currentPlayer].tileIndex], true)) / 2, 95, 28253, 16777215);
            XMIDlet.font.drawText(g, "费用：" + tilePrices[players[currentPlayer].tileIndex], 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.font.drawText(g, "是否买下此地？", 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "是否买下此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(askPopupImages[1+yesNoCursor],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 2:
        case 7:
            XMIDlet.font.drawText(g, tileNames[players[currentPlayer].tileIndex], 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(tileNames[players[currentPlayer].tileIndex], 
                    true)) / 2, 95, 28253, 16777215);
            XMIDlet.font.drawText(g, "升级费用：" +
                                       tilePrices[players[currentPlayer].tileIndex] / 5, 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "升级费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.font.drawText(g, "是否升级此地？", 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "是否升级此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(askPopupImages[1+yesNoCursor],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 3:

            XMIDlet.font.drawText(g, tileNames[players[currentPlayer].tileIndex], (SOFT_WIDTH - XMIDlet.font.textWidth(tileNames[players[currentPlayer].tileIndex], true)) / 2, 95, 28253, 16777215);
            try {
                XMIDlet.font.drawText(g,"此地属于：" + characterNames[tileOwners[players[currentPlayer].tileIndex]], (SOFT_WIDTH - XMIDlet.font.textWidth("此地属于：" + characterNames[tileOwners[players[currentPlayer].tileIndex]], true)) / 2, 111, 28253, 16777215);
            } catch (Exception ex) {
            }
            XMIDlet.font.drawText(g, "付过路费：" + amount, 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth("付过路费：1000", true)) / 2, 130, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 15) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        case 5:
            switch(slotMode) {
            case 0:
                break;
            case 1:
                break;
            default:
                switch(slotResult) {
                case 0:
                    XMIDlet.font.drawText(g, "获得一个道具", 
                                               (SOFT_WIDTH - XMIDlet.font.textWidth(
                            "获得一个道具", true)) / 2, 111, 28253, 16777215);
                    break;
                case 1:
                    XMIDlet.font.drawText(g, "获得一张卡片", 
                                               (SOFT_WIDTH - XMIDlet.font.textWidth(
                            "获得一张卡片", true)) / 2, 111, 28253, 16777215);
                    break;
                case 2:
                    XMIDlet.font.drawText(g, "获得点券150张", 
                                               (SOFT_WIDTH - XMIDlet.font.textWidth(
                            "获得点券150张", true)) / 2, 111, 28253, 16777215);
                    break;
                case 3:
                    XMIDlet.font.drawText(g, "获得点券50张", (SOFT_WIDTH - 
                            XMIDlet.font.textWidth("获得点券50张", true)) / 2, 
                                               111, 28253, 16777215);
                    break;
                case 4:
                    XMIDlet.font.drawText(g, "什么都没获得", 
                                               (SOFT_WIDTH - XMIDlet.font.textWidth(
                            "什么都没获得", true)) / 2, 111, 28253, 16777215);
                    break;
                case 5:
                    XMIDlet.font.drawText(g, "获得金钱1000元", 
                                               (SOFT_WIDTH - XMIDlet.font.textWidth(
                            "获得金钱1000元", true)) / 2, 111, 28253, 16777215);
                    break;
                default:
                }
                autoAdvanceTicks++;
                if (autoAdvanceTicks >= 13) {
                    keyPressed(53);
                    autoAdvanceTicks = 0;
                }
                break;
            }
            break;
        case 6:
            XMIDlet.font.drawText(g, "获得点券" + tilePrices[players[currentPlayer].tileIndex] + "张", 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "获得点券20张", true)) / 2, 111, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 13) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        case 10:
            XMIDlet.font.drawText(g, characterNames[tileOwners[players[currentPlayer].tileIndex]] + "住院中", 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    characterNames[tileOwners[players[currentPlayer].tileIndex]] +
                    "住院中", true)) / 2, 102, 28253, 16777215);
            XMIDlet.font.drawText(g, "免收过路费", 
                                       (SOFT_WIDTH - XMIDlet.font.textWidth(
                    "免收过路费", true)) / 2, 118, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 13) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        }
    }

    private void drawBuildMenu(Graphics g) {
        drawBackground(g);
        XMIDlet.font.drawText(g, "请选择建筑物类型：", 
                                   (SOFT_WIDTH - XMIDlet.font.textWidth("请选择建筑物类型：", true)) / 2, 100, 28253, 16777215);
        XMIDlet.font.drawText(g, buildTypeNames[buildTypeChoice], 
                                   (SOFT_WIDTH - XMIDlet.font.textWidth(buildTypeNames[buildTypeChoice], true)) / 2, 125, 28253, 16777215);
        g.setColor(16777215);
        g.fillRect(10, 160, 220, 90);
        g.setColor(9759686);
        g.fillRect(11, 161, 218, 88);
        g.setColor(0);
        g.fillRect(13, 163, 214, 84);
        g.setColor(2720330);
        g.fillRect(14, 164, 212, 82);
        g.setColor(14609333);

        for (int i = 0; i < 4; i++) {
            g.fillRect(17 + (i * 52), 168, 50, 74);
                      }
        g.setColor(16711680);
        g.drawRect(16 + (buildTypeChoice * 52), 167, 51, 75);
        g.drawImage(buildMenuIcon, 17, 171, 0);
    }

    private void drawPayFailure(Graphics g) {
        if (players[currentPlayer].computerControlled) {
            if (endTurn()) {
                changeState(0, 128);
                return;
            }
        } else {
            drawBackground(g);
            XMIDlet.font.drawText(g, "现金不够", (SOFT_WIDTH -
                XMIDlet.font.textWidth("现金不够", true)) / 2, 102, 16711680, 16777215);
            XMIDlet.font.drawText(g, "操作失败", (SOFT_WIDTH -
                XMIDlet.font.textWidth("操作失败", true)) / 2, 118, 16711680, 16777215);
            this.popupTick++;
            if (this.popupTick >= 14) {
                this.popupTick = 0;
                if (endTurn()) {
                    changeState(0, 128);
                }
            }
        }
    }

    private void drawItemInventory(Graphics g) {
        g.drawImage(listPanelImages[5], 3, 90, 0);
        g.drawImage(listPanelImages[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        // Draw the menu entries
        XMIDlet.font.setOffset(0, 0);
        for (int i = 0; i < players[currentPlayer].itemCount; i++) {
            if (i == inventoryCursor) {
                if (players[currentPlayer].inCar
                        && players[currentPlayer].itemKinds[i] == 3)
                    XMIDlet.font.drawString("下车", g, i % 4 * 57 + (58 - XMIDlet.font.textWidth("下车",
                            true)) / 2, 114 + i / 4 * 19, 61695, 0);
                else
                    XMIDlet.font.drawString(itemLabels[players[currentPlayer].itemKinds[i]][0], g,
                            i % 4 * 57 + (58 - XMIDlet.font.textWidth(
                                    itemLabels[players[currentPlayer].itemKinds[i]][0], true)) / 2,
                            114 + i / 4 * 19, 61695, 0);
            } else if (players[currentPlayer].inCar
                    && players[currentPlayer].itemKinds[i] == 3)
                XMIDlet.font.drawString("下车", g, i % 4 * 57 + (58 - XMIDlet.font.textWidth("下车", true)) / 2,
                        114 + i / 4 * 19, 10855077, 0);
            else
                XMIDlet.font.drawString(itemLabels[players[currentPlayer].itemKinds[i]][0], g,
                        i % 4 * 57 + (58 - XMIDlet.font.textWidth(
                                itemLabels[players[currentPlayer].itemKinds[i]][0], true)) / 2,
                        114 + i / 4 * 19, 16777215, 0);
        }

        XMIDlet.font.setOffset(2, 2);
        if (players[currentPlayer].itemCount > 0) {
            if (descriptionStale) {
                if (players[currentPlayer].itemKinds[this.inventoryCursor] == 3) {
                    if (players[currentPlayer].inCar) {
                        textLines = DrawUtil.wrapText("变回走路状态，每次只能扔一个骰子。",
                                220, '\n', XMIDlet.font);
                    } else {
                        textLines = DrawUtil.wrapText(
                                itemDescriptions[players[currentPlayer].itemKinds[this.inventoryCursor]],
                                220, '\n', XMIDlet.font);
                    }
                } else
                    textLines = DrawUtil.wrapText(
                            itemDescriptions[players[currentPlayer].itemKinds[this.inventoryCursor]],
                            220, '\n', XMIDlet.font);
                descriptionStale = false;
            }
            for (int i = 0; i < textLines.length; i++) {
                int labelY = 0;
                if (textLines.length > 1) {
                    labelY = 177 + i * 16;
                } else {
                    labelY = 185 + i * 16;
                }
                XMIDlet.font.drawText(g, textLines[i], (SOFT_WIDTH - XMIDlet.font.textWidth(textLines[i], true)) / 2,
                        labelY, 17540, 16777215);
            }
        }
    }

    private void drawCardInventory(Graphics g) {
        g.drawImage(listPanelImages[6], 3, 90, 0);
        g.drawImage(listPanelImages[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        for (int i = 0; i < players[currentPlayer].cardCount; i++) {
            if (i == inventoryCursor) {
                XMIDlet.font.drawString(cardLabels[players[currentPlayer].cardKinds[i]][0], g,
                        12 + i % 4 * 57, 114 + i / 4 * 19, 61695, 0);
            } else {
                XMIDlet.font.drawString(cardLabels[players[currentPlayer].cardKinds[i]][0], g,
                        12 + i % 4 * 57, 114 + i / 4 * 19, 16777215, 0);
            }
        }
        if (players[currentPlayer].cardCount > 0) {
            if (descriptionStale) {
                textLines = DrawUtil.wrapText(cardEffectTexts[players[currentPlayer].cardKinds[inventoryCursor]],
                        220, '\n', XMIDlet.font);
                descriptionStale = false;
            }
            for (int i = 0; i < textLines.length; i++) {
                int labelY = 0;
                if (textLines.length > 1) {
                    labelY = 177 + i * 16;
                } else {
                    labelY = 185 + i * 16;
                }
                XMIDlet.font.drawText(g, textLines[i], (SOFT_WIDTH - XMIDlet.font.textWidth(textLines[i], true)) / 2,
                        labelY, 17540, 16777215);
            }
        }
    }

    private void drawCharacterSelect(Graphics g) {
        g.setColor(2126336);
        g.fillRect(55, 72, 131, 73 + (eligibleIds.length - 1) * 33);

        g.setColor(12255050);
        g.fillRect(57, 74, 127, 69 + (eligibleIds.length - 1) * 33);

        g.setColor(10540634);
        g.fillRect(58, 75, 125, 67 + (eligibleIds.length - 1) * 33);
        for (int yy = 0; yy < eligibleIds.length; yy++) {
            g.setClip(59, 100 + yy * 33, 110, 33);

            // The cursor image holds the highlighted and the normal row, one above the other
            if (pickCursor == yy) {
                g.drawImage(cursorImage, 59, 100 + yy * 33, 0);
            } else {
                g.drawImage(cursorImage, 59, 67 + yy * 33, 0);
            }
            String name = characterNames[playerConfigs[eligibleIds[yy]][0]];
            XMIDlet.font.drawText(g, name, (SOFT_WIDTH - XMIDlet.font.textWidth(name, true)) / 2,
                    113 + yy * 33, 2126336, 16777215);
        }
        g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
        XMIDlet.font.drawText(g, "选择一个人物", (SOFT_WIDTH - XMIDlet.font.textWidth("选择一个人物", true)) / 2,
                79, 61183, 16777215);
    }

    private void drawCursor(Graphics g) {
        g.drawImage(arrowImage, tileX[targetTile] + TileMap.offsetX,
                tileY[targetTile] + TileMap.offsetY + 22, 0);
    }

    private void drawBlinkingArrows(Graphics g) {
        blinkFrame++;
        if (blinkFrame % 2 == 0) {
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 1, 110, 23, 0);
            g.drawImage(scrollArrowImage, 110, 223, 0);
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 5, 0, 129, 0);
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 6, 217, 129, 0);
        } else {
            // Shifted by one pixel so the arrows appear to pulse
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 1, 110, 24, 0);
            g.drawImage(scrollArrowImage, 110, 222, 0);
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 5, 1, 129, 0);
            g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 6, 216, 129, 0);
        }
        g.setClip(200, 220, 35, 25);
        g.drawImage(buttonImage, 165, 220, 0);
        g.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
    }

    private void drawRemoteDiceChoice(Graphics g) {
        die1Sprite.update();
        die1Sprite.setSequence(remoteDiceFace);
        die1Sprite.paint(g, 120, 198);
        g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 5, 80, 173, 0);

        g.drawRegion(scrollArrowImage, 0, 0, 21, 25, 6, 150, 173, 0);
    }

    private void animateRobotWorker(Graphics g) {
        // 画机器工人
        robotWorkerSprite.update();
        robotWorkerSprite.paint(g, robotWorkerX, robotWorkerY);
        switch (robotWorkerSprite.currentSequence) {
            case 0:
                if (robotWorkerX > buildingSpotX[targetTile] + TileMap.offsetX) {
                    robotWorkerX -= 4;
                    if (robotWorkerX <= buildingSpotX[targetTile] + TileMap.offsetX) {
                        robotWorkerX = buildingSpotX[targetTile] + TileMap.offsetX;
                        robotWorkerSprite.setSequence(1);
                    }
                } else {
                    robotWorkerX -= 4;
                    if (robotWorkerX <= -10) {
                        robotWorkerBuild = false;
                        changeState(135, 112);
                    }
                }
                break;

            case 1:
                if (robotWorkerSprite.frameNumber >= robotWorkerSprite.sequence.values.length - 1) {
                    if (lotParts[targetTile] == 1) {
                        if (tileLevels[targetTile] == 0) {
                            if (players[currentPlayer].computerControlled)
                                aiBuildOnBigLot();
                            else
                                changeState(0, 115);
                        } else {
                            tileLevels[targetTile]++;
                            tileLevels[targetTile + 1]++;
                            sprites[targetTile].update(tileLevels[targetTile],
                                    buildTypes[targetTile], tileOwners[targetTile]);
                            sprites[targetTile + 1].update(tileLevels[targetTile + 1],
                                    buildTypes[targetTile + 1], tileOwners[targetTile + 1]);
                        }
                    } else if (lotParts[targetTile] == 2) {
                        if (tileLevels[targetTile] == 0) {
                            if (players[currentPlayer].computerControlled)
                                aiBuildOnBigLot();
                            else
                                changeState(0, 115);
                        } else {
                            if (tileLevels[targetTile] == 0) {
                                buildTypes[targetTile] = 1;
                                buildTypes[targetTile - 1] = 1;
                            }
                            tileLevels[targetTile]++;
                            tileLevels[targetTile - 1]++;
                            sprites[targetTile].update(tileLevels[targetTile],
                                    buildTypes[targetTile], tileOwners[targetTile]);
                            sprites[targetTile - 1].update(tileLevels[targetTile - 1],
                                    buildTypes[targetTile - 1], tileOwners[targetTile - 1]);
                        }
                    } else {
                        tileLevels[targetTile]++;
                        sprites[targetTile].update(tileLevels[targetTile],
                                buildTypes[targetTile], tileOwners[targetTile]);
                    }
                    robotWorkerSprite.setSequence(0); // 回到序列 0
                }
                break;
            default:
                break;
        }
    }

    private void drawCardUse(Graphics g) {
        if (actionState == 0) {
            cardAnimator.update();
            cardAnimator.paint(g, players[currentPlayer].drawX,
                    players[currentPlayer].drawY - 35 + 22);
            if (cardAnimator.frameNumber >= cardAnimator.sequence.values.length - 1) {
                switch (usedCardKind) {
                    case 0:
                        useCard(usedCardKind, false);
                        actionState = 1;
                        break;
                    case 1:
                        useCard(usedCardKind, false);
                        break;
                    case 2:
                        useCard(usedCardKind, false);
                        break;
                    case 3:
                        if (players[currentPlayer].computerControlled) {
                            useCard(usedCardKind, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 4:
                    case 5:
                        if (players[currentPlayer].computerControlled) {
                            useCard(usedCardKind, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 6:
                        if (players[currentPlayer].computerControlled) {
                            useCard(usedCardKind, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        if (players[currentPlayer].computerControlled) {
                            useCard(usedCardKind, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 10:
                        useCard(usedCardKind, false);
                        actionState = 1;
                        break;
                }
            }
        } else {
            drawBackground(g);
            if (!cardSucceeded) {
                XMIDlet.font.drawString(cardLabels[usedCardKind][0] + "使用失败", g,
                        (SOFT_WIDTH - XMIDlet.font.textWidth("抢夺卡使用失败", false)) / 2, 105,
                        16777215, 0);
                XMIDlet.font.drawString("未达到使用条件", g,
                        (SOFT_WIDTH - XMIDlet.font.textWidth("未达到使用条件", false)) / 2, 123,
                        16777215, 0);
            } else {
                if (usedCardKind == 7) {
                    XMIDlet.font.drawString("查税卡使用成功", g,
                            (SOFT_WIDTH - XMIDlet.font.textWidth("查税卡使用成功", false)) / 2, 105,
                            16777215, 0);
                    XMIDlet.font.drawString("获得税金：" + taxAmount, g,
                            (SOFT_WIDTH - XMIDlet.font.textWidth("获得税金：500", false)) / 2, 123,
                            16777215, 0);
                } else if (usedCardKind == 8) {
                    XMIDlet.font.drawString("抢夺卡使用成功", g,
                            (SOFT_WIDTH - XMIDlet.font.textWidth("抢夺卡使用成功", false)) / 2, 105,
                            16777215, 0);
                    XMIDlet.font.drawString("获得卡片：" + cardLabels[stolenCardKind][0], g,
                            (SOFT_WIDTH - XMIDlet.font.textWidth("获得卡片：送神符", false)) / 2, 123,
                            16777215, 0);
                } else {
                    XMIDlet.font.drawString(cardLabels[usedCardKind][0] + "使用成功", g,
                            (SOFT_WIDTH - XMIDlet.font.textWidth("抢夺卡使用成功", false)) / 2, 115,
                            16777215, 0);
                }
            }
            if (players[currentPlayer].computerControlled) {
                autoAdvanceTicks++;
                if (autoAdvanceTicks >= 8) {
                    this.keyPressed(53);
                    autoAdvanceTicks = 0;
                }
            }
        }
    }

    private void drawItemUseFailure(Graphics g) {
        drawBackground(g);
        XMIDlet.font.drawString("道具使用失败", g, (SOFT_WIDTH - XMIDlet.font.textWidth("道具使用失败", false)) / 2, 105,
                16777215, 0);
        XMIDlet.font.drawString("未达到使用条件", g, (SOFT_WIDTH - XMIDlet.font.textWidth("未达到使用条件", false)) / 2, 123,
                16777215, 0);
    }

    private void animateAmbulance(Graphics g) {
        ambulanceSprite.update();
        ambulanceSprite.paint(g, ambulanceX, ambulanceY + 22);
        if (ambulancePhase == 0) {
            ambulanceX -= 10;
            if (ambulanceX <= players[targetPlayer].drawX - 20) {
                ambulancePhase = 1;
                ambulanceX = players[targetPlayer].drawX - 20;
            }
        } else if (ambulancePhase == 1) {
            ambulanceSprite.setSequence(1);
            if (ambulanceSprite.frameNumber >= ambulanceSprite.sequence.values.length - 1) {
                players[targetPlayer].tileIndex = hospitalTiles[countryId];
                players[targetPlayer].visible = false;
                if (players[targetPlayer].attachedGod >= 0) {
                    gods[players[targetPlayer].attachedGod].playFinish();
                    players[targetPlayer].attachedGod = -1;
                }
                ambulancePhase = 2;
                players[targetPlayer].inHospital = true;
                players[targetPlayer].hospitalDays = 3;
                ambulanceSprite.setSequence(0);
                ambulanceX -= 10;
            }
        } else {
            if (ambulanceX >= -25) {
                ambulanceX -= 10;
            } else {
                targetPlayer = -1;
                if (ambulanceReturnMode == 0) {
                    changeState(130, 112);
                } else if (ambulanceReturnMode == 2) {
                    targetPlayer = -1;
                    screenId = 148;
                } else {
                    if (endTurn()) {
                        changeState(130, 128);
                    }
                }
            }
        }
    }

    private void drawHospitalStay(Graphics g) {
        if (!players[currentPlayer].bubbleActive) {
            drawBackground(g);
            XMIDlet.font.drawText(g, characterNames[playerConfigs[currentPlayer][0]] + "住院中",
                    (SOFT_WIDTH - XMIDlet.font.textWidth(
                            characterNames[playerConfigs[currentPlayer][0]] + "住院中", true)) / 2,
                    102, 28253, 16777215);
            XMIDlet.font.drawText(g, "剩余" + players[currentPlayer].hospitalDays + "天",
                    (SOFT_WIDTH - XMIDlet.font.textWidth("剩余3天", true)) / 2,
                    118, 28253, 16777215);
            popupTick++;
            if (popupTick >= 14) {
                players[currentPlayer].hospitalDays--;
                if (players[currentPlayer].hospitalDays < 0) {
                    players[currentPlayer].setIdleSprite();
                    players[currentPlayer].visible = true;
                    players[currentPlayer].inHospital = false;
                }
                if (endTurn()) {
                    changeState(130, 128);
                }
            }
        }
    }

    private void useCard(int cardType, boolean targetChosen)
    {
        switch (cardType)
        {
            case 0:
                System.out.println("====使用购地卡===");
                if (tileKinds[players[currentPlayer].tileIndex] == 1)
                {
                    if (tileOwners[players[currentPlayer].tileIndex] == this.playerConfigs[currentPlayer][0] || tileLevels[players[currentPlayer].tileIndex] < 0)
                    {
                        System.out.println("====使用购地卡条件不满足1===");
                        break;
                    }
                    cardSucceeded = true;
                    tileOwners[players[currentPlayer].tileIndex] = this.playerConfigs[currentPlayer][0];

                    sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);

                    break;
                }
                if (tileKinds[players[currentPlayer].tileIndex] == 2)
                {
                    if (tileOwners[players[currentPlayer].tileIndex] == this.playerConfigs[currentPlayer][0] || tileLevels[players[currentPlayer].tileIndex] <= 0)
                    {
                        System.out.println("====使用购地卡条件不满足2===");
                        break;
                    }
                    cardSucceeded = true;
                    if (lotParts[players[currentPlayer].tileIndex] == 1)
                    {
                        tileOwners[players[currentPlayer].tileIndex] = this.playerConfigs[currentPlayer][0];
                        tileOwners[players[currentPlayer].tileIndex + 1] = this.playerConfigs[currentPlayer][0];
                        sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);

                        sprites[players[currentPlayer].tileIndex + 1].update(tileLevels[players[currentPlayer].tileIndex + 1], buildTypes[players[currentPlayer].tileIndex + 1], tileOwners[players[currentPlayer].tileIndex + 1]);

                        break;
                    }
                    tileOwners[players[currentPlayer].tileIndex] = this.playerConfigs[currentPlayer][0];
                    tileOwners[players[currentPlayer].tileIndex - 1] = this.playerConfigs[currentPlayer][0];
                    sprites[players[currentPlayer].tileIndex].update(tileLevels[players[currentPlayer].tileIndex], buildTypes[players[currentPlayer].tileIndex], tileOwners[players[currentPlayer].tileIndex]);

                    sprites[players[currentPlayer].tileIndex - 1].update(tileLevels[players[currentPlayer].tileIndex - 1], buildTypes[players[currentPlayer].tileIndex - 1], tileOwners[players[currentPlayer].tileIndex - 1]);

                    break;
                }
                System.out.println("====使用购地卡条件不满足3===");
                break;
            case 1:
                System.out.println("====使用送神符===");

                if (players[currentPlayer].attachedGod >= 0)
                {
                    cardSucceeded = true;
                    if ((players[currentPlayer].attachedGod == 3) || (players[currentPlayer].attachedGod == 4))
                    {
                        players[currentPlayer].setMessage(speechLines[this.playerConfigs[currentPlayer][0]][9], 12);
                    }
                    gods[players[currentPlayer].attachedGod].playFinish();
                    actionState = 1;
                    players[currentPlayer].attachedGod = -1;
                    break;
                }
                actionState = 1;
                break;
            case 2:
                System.out.println("====使用请神符===");

                for (int known = 0; known < 5; known++)
                {
                    for (int i = 0; i < gods.length; i++)
                    {
                        if (((gods[i].tileIndex == players[currentPlayer].tileIndex + known) || (gods[i].tileIndex == players[currentPlayer].tileIndex - known)) && (gods[i].turnsOnBoard >= 0) && (!gods[i].followsPlayer))
                        {
                            System.out.println("请到的神仙ID=====>" + i);
                            cardSucceeded = true;
                            if (players[currentPlayer].attachedGod >= 0)
                            {
                                if ((players[currentPlayer].attachedGod == 3) || (players[currentPlayer].attachedGod == 4))
                                {
                                    players[currentPlayer].setMessage(speechLines[this.playerConfigs[currentPlayer][0]][9], 12);
                                }
                                gods[players[currentPlayer].attachedGod].playFinish();
                            }
                            godIndex = i;
                            godSummoned = true;
                            if (cardSucceeded)
                            {
                                removeCard(inventoryCursor);
                            }
                            changeState(122, 125);
                            return;
                        }
                        actionState = 1;
                    }
                }
                break;


            case 3:
                System.out.println("====使用拆除卡===");
                if (tileLevels[targetTile] <= 0)
                {
                    System.out.println("====使用拆除卡条件不满足1===");
                    break;
                }
                cardSucceeded = true;
                if (lotParts[targetTile] == 1)
                {
                    tileLevels[targetTile]--;
                    tileLevels[(targetTile + 1)]--;
                    sprites[targetTile].update(tileLevels[targetTile], buildTypes[targetTile], tileOwners[targetTile]);

                    sprites[(targetTile + 1)].update(tileLevels[(targetTile + 1)], buildTypes[(targetTile + 1)], tileOwners[(targetTile + 1)]);

                    break;
                }
                if (lotParts[targetTile] == 2)
                {
                    tileLevels[targetTile]--;
                    tileLevels[(targetTile - 1)]--;
                    sprites[targetTile].update(tileLevels[targetTile], buildTypes[targetTile], tileOwners[targetTile]);

                    sprites[(targetTile - 1)].update(tileLevels[(targetTile - 1)], buildTypes[(targetTile - 1)], tileOwners[(targetTile - 1)]);

                    break;
                }
                tileLevels[targetTile]--;
                sprites[targetTile].update(tileLevels[targetTile], buildTypes[targetTile], tileOwners[targetTile]);

                break;


            case 4:
                System.out.println("====使用乌龟卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    players[targetPlayer].turtleCardActive = true;
                    players[targetPlayer].remoteDiceSet = false;
                    players[targetPlayer].stayCardActive = false;
                    players[targetPlayer].turtleTurnsLeft = 3;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            players[targetPlayer].turtleCardActive = true;
                            players[targetPlayer].remoteDiceSet = false;
                            players[targetPlayer].stayCardActive = false;
                            players[targetPlayer].turtleTurnsLeft = 3;
                        }
                        else
                        {
                            System.out.println("====使用乌龟卡条件不满足1===");
                        }
                    }
                }
                break;


            case 5:
                System.out.println("====使用停留卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    players[targetPlayer].turtleCardActive = false;
                    players[targetPlayer].remoteDiceSet = false;
                    players[targetPlayer].stayCardActive = true;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            players[targetPlayer].turtleCardActive = false;
                            players[targetPlayer].remoteDiceSet = false;
                            players[targetPlayer].stayCardActive = true;
                        }
                    }
                }
                break;


            case 6:
                System.out.println("====使用转向卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    players[targetPlayer].reverse = !players[targetPlayer].reverse;
                    players[targetPlayer].setIdleSprite();
                    if (players[currentPlayer].attachedGod >= 0)
                    {
                        gods[players[currentPlayer].attachedGod].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].facing);
                    }
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            players[targetPlayer].reverse = !players[targetPlayer].reverse;
                            players[targetPlayer].setIdleSprite();
                            if (players[currentPlayer].attachedGod >= 0)
                            {
                                gods[players[currentPlayer].attachedGod].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].facing);
                            }
                        }
                        else
                        {
                            System.out.println("====使用转向卡条件不满足1===");
                        }
                    }
                }
                break;


            case 7:
                System.out.println("====使用查税卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    taxAmount = players[targetPlayer].cash * 5 / 100;
                    players[currentPlayer].bank += taxAmount;
                    chargePlayer(targetPlayer, taxAmount, 0);
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (currentPlayer != p) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            taxAmount = players[targetPlayer].cash * 5 / 100;
                            players[currentPlayer].bank += taxAmount;
                            chargePlayer(targetPlayer, taxAmount, 0);
                        }
                        else
                        {
                            System.out.println("====使用查税卡条件不满足1===");
                        }
                    }
                }
                break;


            case 8:
                System.out.println("====使用抢夺卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    stolenCardSlot = randomUpTo(players[targetPlayer].cardCount - 1);
                    stolenCardKind = players[targetPlayer].cardKinds[stolenCardSlot];
                    appendCard(stolenCardKind);
                    removeCardAt(targetPlayer, stolenCardSlot);
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (currentPlayer != p) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            stolenCardSlot = randomUpTo(players[p].cardCount - 1);
                            stolenCardKind = players[p].cardKinds[stolenCardSlot];
                            appendCard(stolenCardKind);
                            removeCardAt(targetPlayer, stolenCardSlot);
                        }
                        else
                        {
                            System.out.println("====使用抢夺卡条件不满足1===");
                        }
                    }
                }
                break;


            case 9:
                System.out.println("====使用陷害卡===");
                if (targetChosen)
                {
                    cardSucceeded = true;
                    if (players[targetPlayer].attachedGod >= 0)
                    {
                        gods[players[targetPlayer].attachedGod].playFinish();
                        players[targetPlayer].attachedGod = -1;
                    }
                    players[targetPlayer].hospitalDays = 3;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((targetTile == players[p].tileIndex) && (p != currentPlayer) && (players[p].visible))
                        {
                            cardSucceeded = true;
                            targetPlayer = p;
                            if (players[targetPlayer].attachedGod >= 0)
                            {
                                gods[players[targetPlayer].attachedGod].playFinish();
                                players[targetPlayer].attachedGod = -1;
                            }
                            players[targetPlayer].hospitalDays = 3;
                        }
                        else
                        {
                            System.out.println("====使用陷害卡条件不满足1===");
                        }
                    }
                }
                break;


            case 10:
                int total = 0;
                for (int p = 0; p < players.length; p++)
                {
                    total += players[p].cash;
                }
                int average = total / players.length;
                cardSucceeded = true;
                for (int p = 0; p < players.length; p++)
                {
                    players[p].cash = average;
                }
        }
        if (cardSucceeded)
        {
            removeCard(inventoryCursor);
        }
    }

    private void sellCard(int index)
    {
        if (players[currentPlayer].cardCount > 0)
        {
            players[currentPlayer].points += (cardCostList[players[currentPlayer].cardKinds[index]] >> 1);
            removeCard(index);
        }
    }

    private boolean buyCard(int cardKind)
    {
        boolean bought = false;
        if (players[currentPlayer].cardCount < 12)
        {
            if (players[currentPlayer].points >= cardCostList[shopCards[this.stockCursor][0]])
            {
                shopCards[this.stockCursor][1] = 1;
                players[currentPlayer].points -= cardCostList[shopCards[this.stockCursor][0]];
                players[currentPlayer].cardKinds[players[currentPlayer].cardCount] = cardKind;
                players[currentPlayer].cardCount += 1;
                bought = true;
            }
            else
            {
                this.shopNotice = 2;
            }
        }
        else
        {
            this.shopNotice = 1;
        }
        return bought;
    }

    private static void appendCard(int cardKind)
    {
        if (players[currentPlayer].cardCount < 12)
        {
            players[currentPlayer].cardKinds[players[currentPlayer].cardCount] = cardKind;
            players[currentPlayer].cardCount += 1;
        }
    }

    private static void removeCard(int slot)
    {
        try
        {
            System.arraycopy(players[currentPlayer].cardKinds, slot + 1, players[currentPlayer].cardKinds, slot, players[currentPlayer].cardCount - slot - 1);

            players[currentPlayer].cardCount -= 1;
        }
        catch (Exception ex) {}
    }

    private static void removeCardAt(int playerIdx, int slot)
    {
        System.arraycopy(players[playerIdx].cardKinds, slot + 1, players[playerIdx].cardKinds, slot, players[playerIdx].cardCount - slot - 1);

        players[playerIdx].cardCount -= 1;
    }

    private void placeObstacle(int actionType, int actorIdx)
    {
        switch (actionType)
        {
            case 1:
                addEffect(3, actorIdx);
                break;
            case 2:
                addEffect(2, actorIdx);
        }
        cardSucceeded = true;
        removeItem(inventoryCursor);
    }

    private void sellItem(int bonusType)
    {
        if (players[currentPlayer].itemCount > 0)
        {
            players[currentPlayer].points += (itemPrices[players[currentPlayer].itemKinds[bonusType]] >> 1);
            removeItem(bonusType);
        }
    }

    private boolean buyItem(int bonusKind)
    {
        boolean bought = false;
        if (players[currentPlayer].itemCount < 12)
        {
            if (players[currentPlayer].points >= itemPrices[shopItems[this.stockCursor][0]])
            {
                shopItems[this.stockCursor][1] = 1;
                players[currentPlayer].points -= itemPrices[shopItems[this.stockCursor][0]];
                players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = bonusKind;
                players[currentPlayer].itemCount += 1;
                bought = true;
            }
            else
            {
                this.shopNotice = 2;
            }
        }
        else
        {
            this.shopNotice = 1;
        }
        return bought;
    }

    private static void removeItem(int slot)
    {
        System.arraycopy(players[currentPlayer].itemKinds, slot + 1, players[currentPlayer].itemKinds, slot, players[currentPlayer].itemCount - slot - 1);

        players[currentPlayer].itemCount -= 1;
    }

    private void addEffect(int animType, int actorIdx)
    {
        boolean reusedSlot = false;
        for (int j = 0; j < effectCount; j++)
        {
            if (!boardEffects[j].active)
            {
                reusedSlot = true;
                boardEffects[j].place(animType, actorIdx);
                break;
            }
        }
        if (!reusedSlot)
        {
            boardEffects[effectCount].place(animType, actorIdx);
            effectCount += 1;
        }
        System.out.println("序列号==>" + effectCount + "  位置==>" + actorIdx);
        if (effectCount >= 39) {
            effectCount = 39;
        }
    }

    private void removeEffect(int spriteIndex)
    {
        boardEffects[spriteIndex].active = false;
    }

    private void paintEffects(Graphics g)
    {
        for (int i1 = 0; i1 < boardEffects.length; i1++)
        {
            Actor entry = boardEffects[i1];
            if (entry.active)
            {
                entry.animation.update();
                entry.animation.paint(g, tileX[entry.index] + TileMap.offsetX, tileY[entry.index] + TileMap.offsetY + 22);
            }
        }
    }

    private void paintBonusReward(Graphics g)
    {
        autoAdvanceTicks += 1;
        if (autoAdvanceTicks < 10)
        {
            drawBackground(g);
            XMIDlet.font.drawText(g, "获得点券300点", (SOFT_WIDTH - XMIDlet.font.textWidth("获得点券300点", true)) / 2, 115, 28253, 16777215);
        }
        else if (autoAdvanceTicks == 10)
        {
            players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][4], 4);
        }
        else if (autoAdvanceTicks >= 14)
        {
            autoAdvanceTicks = 0;
            players[currentPlayer].points += 300;
            eventIndex = pickFreeTile();
            addEffect(4, eventIndex);
            changeState(108, 126);
        }
    }

    private void paintDogBite(Graphics g)
    {
        hitEffect.update();
        hitEffect.paint(g, players[currentPlayer].drawX, players[currentPlayer].drawY + 22 - 10);
        if (hitEffect.frameNumber >= hitEffect.sequence.values.length - 1)
        {
            targetPlayer = currentPlayer;
            ambulanceReturnMode = 0;
            players[currentPlayer].anim.setSequence(25);
            players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][16], 10);
            if (players[targetPlayer].inCar)
            {
                removeCar(targetPlayer);
                players[targetPlayer].inCar = false;
            }
            eventIndex = pickFreeTile();
            addEffect(1, eventIndex);
            changeState(100, 130);
        }
    }

    private void paintMissileStrike(Graphics g)
    {
        missileSprite.update();
        missileSprite.paint(g, tileX[missileTarget] + TileMap.offsetX, tileY[missileTarget] + TileMap.offsetY + 22);
        if (missileSprite.frameNumber >= missileSprite.sequence.values.length - 1)
        {
            scanIndex = (missileTarget - 2);
            int k = missileTarget - 1;
            while (k < missileTarget + 2)
            {
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].tileIndex == k) && (players[p].visible))
                    {
                        players[p].anim.setSequence(25);
                        if (players[p].inCar)
                        {
                            removeCar(p);
                            players[p].inCar = false;
                        }
                    }
                }
                k++;
            }
            k = missileTarget - 1;
            while (k < missileTarget + 2)
            {
                if (!missileDamageDone)
                {
                    if (tileLevels[k] > 0)
                    {
                        if (lotParts[k] == 1)
                        {
                            tileLevels[k]--;
                            tileLevels[k + 1]--;
                            sprites[k].update(tileLevels[k], buildTypes[k], tileOwners[k]);

                            sprites[(k + 1)].update(tileLevels[(k + 1)], buildTypes[(k + 1)], tileOwners[(k + 1)]);
                        }
                        else if (lotParts[k] == 2)
                        {
                            tileLevels[k]--;
                            tileLevels[(k - 1)]--;
                            sprites[k].update(tileLevels[k], buildTypes[k], tileOwners[k]);

                            sprites[(k - 1)].update(tileLevels[(k - 1)], buildTypes[(k - 1)], tileOwners[(k - 1)]);
                        }
                        else
                        {
                            tileLevels[k]--;
                            sprites[k].update(tileLevels[k], buildTypes[k], tileOwners[k]);
                        }
                    }
                    else if (tileLevels[k] == 0)
                    {
                        tileLevels[k] = -1;
                        tileOwners[k] = -1;
                        sprites[k].update(tileLevels[k], buildTypes[k], tileOwners[k]);
                    }
                }
                for (int i = 0; i < gods.length; i++)
                {
                    if ((gods[i].tileIndex == k) && (gods[i].turnsOnBoard >= 0))
                    {
                        gods[i].playFinish();
                    }
                }
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].tileIndex == k) && (players[p].visible))
                    {
                        ambulanceReturnMode = 2;
                        targetPlayer = p;
                        players[targetPlayer].setMessage(speechLines[playerConfigs[targetPlayer][0]][16], 10);

                        missileDamageDone = true;
                        changeState(148, 130);
                        return;
                    }
                }
                scanIndex += 1;
                if (scanIndex == missileTarget + 1) {
                    changeState(148, 112);
                }
                k++;
            }
        }
    }

    private static void removeCar(int playerIdx)
    {
        for (int k = 0; k < players[playerIdx].itemCount; k++) {
            if (players[playerIdx].itemKinds[k] == 3)
            {
                System.arraycopy(players[playerIdx].itemKinds, k + 1, players[playerIdx].itemKinds, k, players[playerIdx].itemCount - k - 1);

                players[playerIdx].itemCount -= 1;
            }
        }
    }

    private void drawBankChoice(Graphics g)
    {
        if (withdrawing)
        {
            g.setClip(82, 116, 80, 41);
            g.drawImage(bankImages[0], 82, 116, 0);
            g.setClip(82, 157, 80, 41);
            g.drawImage(bankImages[0], 82, 34, 0);
        }
        else
        {
            g.setClip(82, 116, 80, 41);
            g.drawImage(bankImages[0], 82, 34, 0);
            g.setClip(82, 157, 80, 41);
            g.drawImage(bankImages[0], 82, 116, 0);
        }
    }

    private void drawBankAmount(Graphics g)
    {
        g.drawImage(bankImages[2], 120, 160, 3);
        if (bankDigitCount == 0)
        {
            bankDigitsX = 164;
            g.setClip(bankDigitsX, bankDigitsY, 9, 19);
            g.drawImage(bankImages[3], bankDigitsX, bankDigitsY, 0);
        }
        else
        {
            bankDigitsX = (164 - (bankDigitCount - 1) * 10);
            for (int i = 0; i < bankDigitCount; i++)
            {
                g.setClip(bankDigitsX + i * 10, bankDigitsY, 9, 19);
                g.drawImage(bankImages[3], bankDigitsX + i * 10 - bankDigits[i] * 9, bankDigitsY, 0);
            }
        }
    }

    private void sumEnteredAmount()
    {
        for (int i = 0; i < this.bankDigitCount; i++)
        {
            setDigitScale(this.bankDigitCount - i - 1);
            System.out.println("依次增加的数为：" + this.bankDigits[i] * this.digitScale);
            this.bankAmount += this.bankDigits[i] * this.digitScale;
        }
        System.out.println("已操作的钱数为：" + this.bankAmount);
    }

    private int setDigitScale(int idx)
    {
        switch (idx)
        {
            case 0:
                this.digitScale = 1;
                break;
            case 1:
                this.digitScale = 10;
                break;
            case 2:
                this.digitScale = 100;
                break;
            case 3:
                this.digitScale = 1000;
                break;
            case 4:
                this.digitScale = 10000;
                break;
            case 5:
                this.digitScale = 100000;
                break;
            case 6:
                this.digitScale = 1000000;
                break;
            case 7:
                this.digitScale = 10000000;
                break;
            case 8:
                this.digitScale = 100000000;
                break;
            case 9:
                this.digitScale = 1000000000;
                break;
            default:
                this.digitScale = 1000000000;
        }
        return this.digitScale;
    }

    private boolean clampEnteredAmount()
    {
        boolean enough = false;
        this.bankAmount = 0;
        sumEnteredAmount();
        if (withdrawing)
        {
            if (this.bankAmount >= players[currentPlayer].bank)
            {
                this.bankAmount = players[currentPlayer].bank;
                this.digitLength = countDigits(this.bankAmount);
                this.bankDigitCount = this.digitLength;
                for (int i = 0; i < this.digitLength; i++)
                {
                    setDigitScale(this.digitLength - i - 1);
                    this.bankDigits[i] = (this.bankAmount / this.digitScale);
                    this.bankAmount %= this.digitScale;
                }
                enough = true;
            }
        }
        else if (this.bankAmount >= players[currentPlayer].cash)
        {
            this.bankAmount = players[currentPlayer].cash;
            this.digitLength = countDigits(this.bankAmount);
            this.bankDigitCount = this.digitLength;
            for (int i = 0; i < this.digitLength; i++)
            {
                setDigitScale(this.digitLength - i - 1);
                this.bankDigits[i] = (this.bankAmount / this.digitScale);
                this.bankAmount %= this.digitScale;
            }
            enough = true;
        }
        for (int i = 0; i < this.bankDigits.length; i++) {
            System.out.println("getNum[" + i + "]=" + this.bankDigits[i]);
        }
        return enough;
    }

    private static int countDigits(int cost)
    {
        int digits;
        for (digits = 0; cost > 0; digits++) {
            cost /= 10;
        }
        System.out.println("位数===>" + digits);
        return digits;
    }

	private static final int SCREEN_LANDING = 114;
	private static final int SCREEN_GOD_SLOT_MACHINE = 97;

	private void drawSlotMachine(Graphics g, int mode){
		slotMode	=	mode;
		if(!slotStopped)
		{
			g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
			switch(slotMode)
			{
				case 0:
				case 5:
					slotReelSprite.setSequence(0);
					break;
					
				case 1:
					slotReelSprite.setSequence(1);
					break;
					
				default:
					slotReelSprite.setSequence(2);
					break;
			}
			slotReelSprite.update();
			slotReelSprite.paint(g, 93, 190);
			slotLeverSprite.update();
			slotLeverSprite.paint(g, 164, 215);
			if(players[currentPlayer].computerControlled)
			{
				actionTimer++;
				if(actionTimer >= 4)
				{
					slotResult	=	slotMode == 5 ? randomUpTo(2) : randomUpTo(5);
					slotLeverSprite.setSequence(1);
					slotLeverSprite.loopsLeft	=	0;
					slotStopped		=	true;
					actionTimer			=	0;
					return;
				}
			}
		}else
		{
			
			slotStopTick++;
			if(slotStopTick < 15)
			{
				g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
				
				if(slotStopTick	==	6)
				{
					switch(slotMode)
					{
				      case 0:
						slotReelSprite.setSequence(3+slotResult);
						break;
					  case 1:
						slotReelSprite.setSequence(9+slotResult);
						break;
					  default:
						if(slotMode	==	5)
					      slotReelSprite.setSequence(3+slotResult);
						else
						  slotReelSprite.setSequence(15+slotResult);
						break;
					}
				}
				if(slotStopTick	==	8)
					slotReelSprite.loopsLeft	=	0;
				slotReelSprite.update();
				slotReelSprite.paint(g, 93, 190);
				slotLeverSprite.update();
				slotLeverSprite.paint(g, 164, 215);
			} else 
			{
				if(slotMode	==	1)
				{
					g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
					slotReelSprite.update();
					slotReelSprite.paint(g, 93, 190);
					slotLeverSprite.update();
					slotLeverSprite.paint(g, 164, 215);
				} else if(slotMode	==	5)
				{
					if(slotStopTick	>=	16)
					{
						if(!players[currentPlayer].computerControlled)
							changeState(SCREEN_LANDING, 149);
					}
				} else if(slotMode	==	0)
				{
					if(slotStopTick	>=	16)
					{
						if(!players[currentPlayer].computerControlled)
							changeState(SCREEN_LANDING, 151);
					}
				} else
				{
					drawEventPopup(g, 5);
				}
				if(players[currentPlayer].computerControlled)
				{
					actionTimer++;
					if(actionTimer >= 6)
					{
						actionTimer			=	0;
					    switch(slotMode)
					    {
					      case 0:
					    	changeState(SCREEN_LANDING, 151);
					    	return;
					      case 1:
						    if(players[currentPlayer].attachedGod	==	0)
						      players[currentPlayer].bank += godMoneyAmounts[slotResult];
						    else if(players[currentPlayer].attachedGod	==	4)
						    {
						      players[currentPlayer].setMessage(speechLines[playerConfigs[currentPlayer][0]][8], 12);
							  chargePlayer(currentPlayer, godMoneyAmounts[slotResult], 0);
						    }
						    changeState(SCREEN_GOD_SLOT_MACHINE, 125);
						    return;
					      case 5:
					    	changeState(SCREEN_LANDING, 149);
						    return;
						  case 3:
							if(endTurn())
								changeState(SCREEN_LANDING, 128);
							break;
					      default:
						    break;
                         }
					}
				}
			} 
		}
	}

	
	/**
	 * 音乐开关页面，文本随当前开关更新。
	 */
	private void drawMusicOption(Graphics g)
	{
		drawFrame(g);
		if(musicOn)
		{
		      XMIDlet. font.drawString("音乐：开" ,g,(SOFT_WIDTH-XMIDlet. font.textWidth("音乐：开", false))/2,150,0xffffff,0);
		      return;
		}
		XMIDlet. font.drawString("音乐：关",g,(SOFT_WIDTH-XMIDlet. font.textWidth("音乐：开", false))/2,150 ,0xffffff,0);
	}

	/**
	 * 分页文本列表渲染，底部显示翻页指示。
	 */
	private void drawPagedList(Graphics g)
	{
		drawFrame(g);
		pageStart	=	helpPage * linesPerPage;
		pageEnd		=	helpPage * linesPerPage + linesPerPage;
		for(int line = pageStart; line < pageEnd; line++)
		{
			if(pageEnd > textLines.length)
				pageEnd	=	textLines.length;
			int y	=	20 + line % linesPerPage * 14;
			XMIDlet. font.drawString(textLines[line], g, 20, y, 0xffffff, 0);
		}
		String pageText	=	new StringBuffer("\u2190").append(helpPage + 1).append("/").append(helpLastPage + 1).append("\u2192").toString();
		XMIDlet. font.drawString(pageText, g, SOFT_WIDTH - XMIDlet. font.textWidth(pageText, false) >> 1, 300, 0xffffff, 0);
	}

	/**
	 * 常规文本列表渲染。
	 */
	private void drawTextList(Graphics g)
	{
		drawFrame(g);
		for(int line = 0; line < textLines.length; line++)
		{
			XMIDlet. font.drawString(textLines[line], g, 20, 20 + (line << 4), 0xffffff, 0);
		}
	}

	/**
	 * 新游戏的加载画面，按帧分步创建地图、玩家与图片资源。
	 */
	private void loadNewGame(Graphics g)
	{
		loadStep++;
		g.setColor(0);
		g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
		g.drawImage(loadingImage, 47, 21, 0);
		loadingSprite.update();
		loadingSprite.paint(g, 84, 114);
		if(loadStep == 3)
		{
			gameDay		=	1;
			gameMonth		=	1;
			godIndex	=	-1;
			godTimeoutPlayer	=	-1;
			targetPlayer	=	-1;
			withdrawing			=	true;
			effectCount		=	0;
			reverseStart		=	0;
			reverseEnd		=	0;
			separatorCount		=	0;
			backdrop	=	new TileMap(SOFT_WIDTH, 260, true);
			switch(countryId)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				minimapImage	=	Image.createImage(new StringBuffer("/UI/smap_").append(countryId).append(".png").toString());
			} catch(IOException ex) {}
			initBoard();
			return;
		}
		if(loadStep == 7)
		{
			boardEffects	=	new Actor[40];
			for(int idx = 0; idx < boardEffects.length; idx++)
				boardEffects[idx]	=	new Actor();
			players		=	new Player2[playerCount];
			introWalkPoints	=	new int[playerCount][17][4];
			for(int idx = players.length - 1; idx >= 0; idx--)
			{
				players[idx]	=	new Player2();
				eventIndex	=	pickFreeTile();
				int px	=	tileX[eventIndex];
				int py	=	tileY[eventIndex];
				// 让镜头以出生格为中心，并限制在地图范围内
				TileMap.offsetX	=	120 - px;
				TileMap.offsetY	=	160 - py;
				if(TileMap.offsetX <= -TileMap.maxScrollX)
					TileMap.offsetX	=	-TileMap.maxScrollX;
				if(TileMap.offsetX >= 0)
					TileMap.offsetX	=	0;
				if(TileMap.offsetY <= -TileMap.maxScrollY)
					TileMap.offsetY	=	-TileMap.maxScrollY;
				if(TileMap.offsetY >= 0)
					TileMap.offsetY	=	0;
				// 入场路径的17个插值点
				introWalkPoints[idx][0][0]	=	px + TileMap.offsetX;
				introWalkPoints[idx][0][1]	=	0;
				introWalkPoints[idx][0][2]	=	TileMap.offsetX;
				introWalkPoints[idx][0][3]	=	TileMap.offsetY;
				introWalkPoints[idx][4][0]	=	px + TileMap.offsetX - 25;
				introWalkPoints[idx][4][1]	=	(py + TileMap.offsetY) / 2 - 5;
				introWalkPoints[idx][2][0]	=	introWalkPoints[idx][0][0] + introWalkPoints[idx][4][0] >> 1;
				introWalkPoints[idx][2][1]	=	introWalkPoints[idx][0][1] + introWalkPoints[idx][4][1] >> 1;
				introWalkPoints[idx][1][0]	=	introWalkPoints[idx][0][0] + introWalkPoints[idx][2][0] >> 1;
				introWalkPoints[idx][1][1]	=	introWalkPoints[idx][0][1] + introWalkPoints[idx][2][1] >> 1;
				introWalkPoints[idx][3][0]	=	introWalkPoints[idx][2][0] + introWalkPoints[idx][4][0] >> 1;
				introWalkPoints[idx][3][1]	=	introWalkPoints[idx][2][1] + introWalkPoints[idx][4][1] >> 1;
				introWalkPoints[idx][12][0]	=	px + TileMap.offsetX + 30;
				introWalkPoints[idx][12][1]	=	(py + TileMap.offsetY) / 2 + 5;
				introWalkPoints[idx][8][0]	=	introWalkPoints[idx][12][0] + introWalkPoints[idx][4][0] >> 1;
				introWalkPoints[idx][8][1]	=	introWalkPoints[idx][12][1] + introWalkPoints[idx][4][1] >> 1;
				introWalkPoints[idx][6][0]	=	introWalkPoints[idx][8][0] + introWalkPoints[idx][4][0] >> 1;
				introWalkPoints[idx][6][1]	=	introWalkPoints[idx][8][1] + introWalkPoints[idx][4][1] >> 1;
				introWalkPoints[idx][10][0]	=	introWalkPoints[idx][12][0] + introWalkPoints[idx][8][0] >> 1;
				introWalkPoints[idx][10][1]	=	introWalkPoints[idx][12][1] + introWalkPoints[idx][8][1] >> 1;
				introWalkPoints[idx][5][0]	=	introWalkPoints[idx][6][0] + introWalkPoints[idx][4][0] >> 1;
				introWalkPoints[idx][5][1]	=	introWalkPoints[idx][6][1] + introWalkPoints[idx][4][1] >> 1;
				introWalkPoints[idx][7][0]	=	introWalkPoints[idx][6][0] + introWalkPoints[idx][8][0] >> 1;
				introWalkPoints[idx][7][1]	=	introWalkPoints[idx][6][1] + introWalkPoints[idx][8][1] >> 1;
				introWalkPoints[idx][9][0]	=	introWalkPoints[idx][8][0] + introWalkPoints[idx][10][0] >> 1;
				introWalkPoints[idx][9][1]	=	introWalkPoints[idx][8][1] + introWalkPoints[idx][10][1] >> 1;
				introWalkPoints[idx][11][0]	=	introWalkPoints[idx][10][0] + introWalkPoints[idx][12][0] >> 1;
				introWalkPoints[idx][11][1]	=	introWalkPoints[idx][10][1] + introWalkPoints[idx][12][1] >> 1;
				introWalkPoints[idx][16][0]	=	px + TileMap.offsetX;
				introWalkPoints[idx][16][1]	=	py + TileMap.offsetY;
				introWalkPoints[idx][14][0]	=	introWalkPoints[idx][16][0] + introWalkPoints[idx][12][0] >> 1;
				introWalkPoints[idx][14][1]	=	introWalkPoints[idx][16][1] + introWalkPoints[idx][12][1] >> 1;
				introWalkPoints[idx][13][0]	=	introWalkPoints[idx][14][0] + introWalkPoints[idx][12][0] >> 1;
				introWalkPoints[idx][13][1]	=	introWalkPoints[idx][14][1] + introWalkPoints[idx][12][1] >> 1;
				introWalkPoints[idx][15][0]	=	introWalkPoints[idx][16][0] + introWalkPoints[idx][14][0] >> 1;
				introWalkPoints[idx][15][1]	=	introWalkPoints[idx][16][1] + introWalkPoints[idx][14][1] >> 1;
				players[idx].drawX	=	introWalkPoints[idx][0][0];
				players[idx].drawY	=	introWalkPoints[idx][0][1];
				players[idx].tileIndex	=	eventIndex;
				if(eventIndex % 2 == 0)
					players[idx].reverse	=	true;
				if(playerConfigs[idx][1] == 1)
					players[idx].computerControlled	=	true;
			}
			robotDoll	=	new Player2();
			loadAnimations();
			return;
		}
		if(loadStep == 11)
		{
			for(int idx = 0; idx < gods.length; idx++)
			{
				eventIndex	=	pickFreeTile();
				gods[idx].start(tileX[eventIndex], tileY[eventIndex], forwardDirections[eventIndex]);
				gods[idx].tileIndex	=	eventIndex;
			}
			eventIndex	=	pickFreeTile();
			addEffect(1, eventIndex);
			eventIndex	=	pickFreeTile();
			addEffect(4, eventIndex);
			drawables	=	new Sprite[playerCount + 5 + tileCount];
			for(int idx = 0; idx < playerCount; idx++)
				drawables[idx]	=	players[idx];
			drawables[playerCount]		=	gods[0];
			drawables[playerCount + 1]	=	gods[1];
			drawables[playerCount + 2]	=	gods[2];
			drawables[playerCount + 3]	=	gods[3];
			drawables[playerCount + 4]	=	gods[4];
			for(int idx = 0; idx < sprites.length; idx++)
				drawables[playerCount + 5 + idx]	=	sprites[idx];
			sortDrawables();
			return;
		}
		if(loadStep == 15)
		{
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				couponImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < askPopupImages.length; idx++)
					askPopupImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				uiImages[0]	=	Image.createImage("/UI/ui_1.png");
				uiImages[1]	=	Image.createImage("/UI/ui_2.png");
				uiImages[4]	=	Image.createImage("/UI/ui_5.png");
				uiImages[8]	=	Image.createImage("/UI/ui_9.png");
				characterIcons[0]	=	Image.createImage("/Player/SLBS.png");
				characterIcons[1]	=	Image.createImage("/Player/SXM.png");
				characterIcons[2]	=	Image.createImage("/Player/QFR.png");
				characterIcons[3]	=	Image.createImage("/Player/ATB.png");
				fateCardImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				scrollArrowImage			=	Image.createImage("/image/roll.png");
				buildMenuIcon	=	Image.createImage("/image/buildselect.png");
				hospitalImage		=	Image.createImage("/Actor/yiyuan.png");
				listPanelImages[0]	=	Image.createImage("/image/ui_1.png");
				listPanelImages[5]	=	Image.createImage("/image/ui_6.png");
				listPanelImages[6]	=	Image.createImage("/image/ui_7.png");
				listPanelImages[0]	=	Image.createImage("/image/ui_1.png");
				listPanelImages[5]	=	Image.createImage("/image/ui_6.png");
				listPanelImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(loadStep == 22)
		{
			changeState(102, 106);
			loadStep	=	0;
		}
	}

	/**
	 * 读取存档时的加载画面，按存档数据恢复地图、玩家与图片资源。
	 */
	private void loadSavedGame(Graphics g)
	{
		loadStep++;
		g.setColor(0);
		g.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
		g.drawImage(loadingImage, 47, 21, 0);
		loadingSprite.update();
		loadingSprite.paint(g, 84, 114);
		if(loadStep == 3)
		{
			loadCountry(countryId);
			backdrop	=	new TileMap(SOFT_WIDTH, 260, true);
			switch(countryId)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					mapDecorSprite	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				minimapImage	=	Image.createImage(new StringBuffer("/UI/smap_").append(countryId).append(".png").toString());
			} catch(IOException ex) {}
			initBoard();
			boardEffects	=	new Actor[40];
			for(int idx = 0; idx < boardEffects.length; idx++)
				boardEffects[idx]	=	new Actor();
			players		=	new Player2[playerCount];
			playerConfigs	=	new int[playerCount][2];
			for(int idx = 0; idx < players.length; idx++)
				players[idx]	=	new Player2();
			robotDoll	=	new Player2();
			loadAnimations();
			loadGame(saveSlotCursor);
			for(int idx = 0; idx < players.length; idx++)
			{
				players[idx].loadCharacter(playerConfigs[idx][0], idx);
				players[idx].setIdleSprite();
			}
			for(int idx = 0; idx < gods.length; idx++)
			{
				if(gods[idx].followsPlayer)
				{
					Player2 owner	=	players[gods[idx].targetIndex];
					gods[idx].placeAt(owner.worldX, owner.worldY, owner.drawX, owner.drawY, owner.facing);
				} else
				{
					try
					{
						gods[idx].reposition(tileX[gods[idx].tileIndex], tileY[gods[idx].tileIndex], forwardDirections[gods[idx].tileIndex]);
					} catch(Exception ex)
					{
						gods[idx].reposition(tileX[2 + idx * 2], tileY[2 + idx * 2], forwardDirections[2 + idx * 2]);
					}
				}
			}
			for(int idx = 0; idx < boardEffects.length; idx++)
				if(boardEffects[idx].active)
					boardEffects[idx].place(boardEffects[idx].kind, boardEffects[idx].index);
			for(int idx = 0; idx < sprites.length; idx++)
				sprites[idx].update(tileLevels[idx], buildTypes[idx], tileOwners[idx]);
			drawables	=	new Sprite[playerCount + 5 + tileCount];
			for(int idx = 0; idx < playerCount; idx++)
				drawables[idx]	=	players[idx];
			drawables[playerCount]		=	gods[0];
			drawables[playerCount + 1]	=	gods[1];
			drawables[playerCount + 2]	=	gods[2];
			drawables[playerCount + 3]	=	gods[3];
			drawables[playerCount + 4]	=	gods[4];
			for(int idx = 0; idx < sprites.length; idx++)
				drawables[playerCount + 5 + idx]	=	sprites[idx];
			sortDrawables();
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				couponImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < askPopupImages.length; idx++)
					askPopupImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				uiImages[0]	=	Image.createImage("/UI/ui_1.png");
				uiImages[1]	=	Image.createImage("/UI/ui_2.png");
				uiImages[4]	=	Image.createImage("/UI/ui_5.png");
				uiImages[8]	=	Image.createImage("/UI/ui_9.png");
				characterIcons[0]	=	Image.createImage("/Player/SLBS.png");
				characterIcons[1]	=	Image.createImage("/Player/SXM.png");
				characterIcons[2]	=	Image.createImage("/Player/QFR.png");
				characterIcons[3]	=	Image.createImage("/Player/ATB.png");
				fateCardImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				scrollArrowImage			=	Image.createImage("/image/roll.png");
				buildMenuIcon	=	Image.createImage("/image/buildselect.png");
				hospitalImage		=	Image.createImage("/Actor/yiyuan.png");
				listPanelImages[0]	=	Image.createImage("/image/ui_1.png");
				listPanelImages[5]	=	Image.createImage("/image/ui_6.png");
				listPanelImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(loadStep == 22)
		{
			changeState(95, 112);
			loadStep	=	0;
		}
	}

	/**
	 * 从地图数据中读取指定记录的某个字段；数据头占2字节。
	 */
	private static int readMapValue(int record, int field)
	{
		int fieldOffset = 0;
		int recordSize = 0;
		for(int i = 0; i < fieldSizes.length; i++)
			recordSize += fieldSizes[i];
		for(int i = 0; i < field; i++)
			fieldOffset += fieldSizes[i];

		int byteOffset = 2 + record * recordSize + fieldOffset;
		if (byteOffset < 0 || byteOffset > boardData.length)
			return 0;

		if (fieldSizes[field] == 2)
		{
			return ((boardData[byteOffset] << 8) | (boardData[byteOffset+1] & 0xFF));
		}
		else
		{
			return boardData[byteOffset];
		}
	}

	/**
	 * 读取以'|'分隔的文本，依次轮流填入各个非空的列表。
	 */
	private static void loadStringTable(String path, String[] column0, String[] column1, String[] column2, String[] column3, String[] column4)
	{
		String text	=	pakFile.getString(path);
		int columnCount	=	5;
		if(column1 == null && column2 == null && column3 == null && column4 == null)
			columnCount	=	1;
		else if(column2 == null && column3 == null && column4 == null)
			columnCount	=	2;
		else if(column3 == null && column4 == null)
			columnCount	=	3;
		else if(column4 == null)
			columnCount	=	4;
		int column	=	0;
		int start	=	0;
		int row		=	0;
		for(int pos = 0; pos < text.length(); pos++)
		{
			if(text.charAt(pos) == '|')
			{
				switch(column)
				{
					case 0:
						column0[row]	=	new String(text.substring(start, pos));
						break;
					case 1:
						column1[row]	=	new String(text.substring(start, pos));
						break;
					case 2:
						column2[row]	=	new String(text.substring(start, pos));
						break;
					case 3:
						column3[row]	=	new String(text.substring(start, pos));
						break;
					case 4:
						column4[row]	=	new String(text.substring(start, pos));
						break;
					default:
						break;
				}
				if(++column >= columnCount)
				{
					column	=	0;
					row++;
				}
				start	=	pos + 1;
			}
		}
	}

   private void drawSupermarketFee(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, "请支付", (SOFT_WIDTH - XMIDlet.font.textWidth("请支付", true)) / 2, 96, 28253, 16777215);
      XMIDlet.font.drawText(graphics, this.amount + "", (SOFT_WIDTH - XMIDlet.font.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "元购物费", (SOFT_WIDTH - XMIDlet.font.textWidth("元住宿费", true)) / 2, 126, 28253, 16777215);
      if (players[currentPlayer].computerControlled) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            if (players[currentPlayer].attachedGod == 0) {
               this.amount = this.amount >> 1;
               this.chargePlayer(currentPlayer, this.amount, 0);
               players[this.findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].attachedGod == 2) {
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].attachedGod == 4) {
               this.amount = this.amount * 3 / 2;
               this.chargePlayer(currentPlayer, this.amount, 0);
               players[this.findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            this.chargePlayer(currentPlayer, this.amount, 0);
            players[this.findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += this.amount;
            if (this.endTurn()) {
               this.changeState(151, 128);
            }
         }
      }

   }

   private void drawHotelFee(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, "请支付", (SOFT_WIDTH - XMIDlet.font.textWidth("请支付", true)) / 2, 94, 28253, 16777215);
      XMIDlet.font.drawText(graphics, this.amount + "", (SOFT_WIDTH - XMIDlet.font.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "元住宿费", (SOFT_WIDTH - XMIDlet.font.textWidth("元住宿费", true)) / 2, 128, 28253, 16777215);
      if (players[currentPlayer].computerControlled) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            switch(tileLevels[players[currentPlayer].tileIndex]) {
            case 1:
               this.amount = tilePrices[players[currentPlayer].tileIndex] * (this.slotResult + 1) >> 2;
               break;
            case 2:
               this.amount = tilePrices[players[currentPlayer].tileIndex] * (this.slotResult + 1) * 3 / 5;
               break;
            default:
               this.amount = tilePrices[players[currentPlayer].tileIndex] * (this.slotResult + 1) * 5 / 4;
            }

            players[currentPlayer].setMessage(speechLines[this.playerConfigs[currentPlayer][0]][12], 12);
            this.chargePlayer(currentPlayer, this.amount, 0);
            players[this.findPlayerIndex(tileOwners[players[currentPlayer].tileIndex])].bank += this.amount;
            if (players[currentPlayer].attachedGod >= 0) {
               gods[players[currentPlayer].attachedGod].playFinish();
               players[currentPlayer].attachedGod = -1;
            }

            players[currentPlayer].visible = false;
            players[currentPlayer].inHotel = true;
            players[currentPlayer].hotelDays = this.slotResult + 1;
            this.amount = 0;
            if (this.endTurn()) {
               this.changeState(114, 128);
            }
         }
      }

   }

   private void drawHotelStay(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, characterNames[this.playerConfigs[currentPlayer][0]] + "住宿中", (SOFT_WIDTH - XMIDlet.font.textWidth(characterNames[this.playerConfigs[currentPlayer][0]] + "住宿中", true)) / 2, 102, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "剩余" + players[currentPlayer].hotelDays + "天", (SOFT_WIDTH - XMIDlet.font.textWidth("剩余3天", true)) / 2, 118, 28253, 16777215);
      ++this.popupTick;
      if (this.popupTick >= 14) {
         players[currentPlayer].hotelDays--;
         if (players[currentPlayer].hotelDays < 0) {
            players[currentPlayer].visible = true;
            players[currentPlayer].inHotel = false;
            players[currentPlayer].setIdleSprite();
         }

         if (this.endTurn()) {
            this.changeState(130, 128);
         }
      }

   }

   private void drawItemChoice(Graphics graphics) {
      switch(tileLevels[players[currentPlayer].tileIndex]) {
      case -1:
         break;
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 73);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 69);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 67);

         for(int i = 0; i <= 0; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.pickCursor == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (SOFT_WIDTH - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.pickCursor == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }
         break;
      case 2:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 106);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 102);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 100);

         for(int i = 0; i < 2; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.pickCursor == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (SOFT_WIDTH - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.pickCursor == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.pickCursor == 1) {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }
         break;
      case 3:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 139);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 135);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 133);

         for(int i = 0; i < 3; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.pickCursor == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (SOFT_WIDTH - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.pickCursor == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.pickCursor == 1) {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.pickCursor == 2) {
            XMIDlet.font.drawString("飞弹", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.font.drawString("飞弹", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 61183, 0);
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 139);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 135);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 133);

         for(int i = 0; i < 3; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.pickCursor == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (SOFT_WIDTH - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.pickCursor == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.pickCursor == 1) {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.pickCursor == 2) {
            XMIDlet.font.drawString("飞弹", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.font.drawString("飞弹", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 61183, 0);
         }
      }

   }

   private void drawItemReward(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawString("恭喜你获得道具:", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("恭喜你获得道具:", false)) / 2, 102, 16777215, 0);
      switch(this.pickCursor) {
      case 0:
         XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
         break;
      case 1:
         XMIDlet.font.drawString("传送机", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("传送机", true)) / 2, 124, 15952933, 0);
         break;
      case 2:
         XMIDlet.font.drawString("飞弹", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("飞弹", true)) / 2, 124, 15952933, 0);
         break;
      default:
         XMIDlet.font.drawString("机器工人", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
      }

   }

   private void drawShopCards(Graphics graphics) {
      switch(this.shopNotice) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("空间不足", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.shopNotice = 0;
            this.messageTimer = 0;
            this.panelDrawn = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("点券不足", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.shopNotice = 0;
            this.messageTimer = 0;
            this.panelDrawn = false;
         }
      }

      if (!this.panelDrawn) {
         graphics.drawImage(this.listPanelImages[1], 0, 0, 0);
         graphics.drawImage(this.listPanelImages[4], 78, 1, 0);
         graphics.drawImage(this.listPanelImages[3], 0, 40, 0);
         XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.shopCards[i][1] == 1) {
               XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.stockCursor && this.focusArea == 0) {
                  XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.font.drawString(cardLabels[this.shopCards[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].cardCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.font.drawString(cardLabels[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.font.drawString(cardLabels[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.panelDrawn = true;
      }

   }

   private void drawShopItems(Graphics graphics) {
      switch(this.shopNotice) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("空间不足", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.shopNotice = 0;
            this.messageTimer = 0;
            this.panelDrawn = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("点券不足", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.shopNotice = 0;
            this.messageTimer = 0;
            this.panelDrawn = false;
         }
      }

      if (!this.panelDrawn) {
         graphics.drawImage(this.listPanelImages[1], 0, 0, 0);
         graphics.drawImage(this.listPanelImages[3], 0, 40, 0);
         XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.shopItems[i][1] == 1) {
               XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.stockCursor && this.focusArea == 0) {
                  XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.font.drawString(this.itemLabels[this.shopItems[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].itemCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.font.drawString(this.itemLabels[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.font.textWidth(this.itemLabels[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.font.drawString(this.itemLabels[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.font.textWidth(this.itemLabels[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.panelDrawn = true;
      }

   }

   // Slides the panel out, holds it briefly, then slides it back in.
   private void drawSlideIn(Graphics graphics) {
      switch(this.slidePhase) {
      case 0:
         ++this.slideStepIndex;
         this.slideX -= this.slideSteps[this.slideStepIndex];
         if (this.slideX <= -118) {
            this.slideX = -118;
            this.slidePhase = 1;
         }
         break;
      case 1:
         ++this.slidePauseTicks;
         if (this.slidePauseTicks >= 5) {
            this.slidePauseTicks = 0;
            this.slideStepIndex = 5;
            this.slidePhase = 2;
         }
         break;
      case 2:
         --this.slideStepIndex;
         this.slideX += this.slideSteps[this.slideStepIndex];
         if (this.slideX >= 0) {
            this.slideX = 0;
            this.menuMode = this.nextShopTab;
         }
      }

      graphics.drawImage(this.listPanelImages[1], 0, 0, 0);
      if (this.nextShopTab == 1) {
         graphics.drawImage(this.listPanelImages[4], 78, 1, 0);
      }

      graphics.drawImage(this.listPanelImages[3], this.slideX, 40, 0);
      XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);
   }

   private void drawPurchaseMessage(Graphics graphics, String message) {
      this.drawBackground(graphics);
      XMIDlet.font.drawString(characterNames[this.playerConfigs[currentPlayer][0]] + "购买了", graphics, (SOFT_WIDTH - XMIDlet.font.textWidth(characterNames[this.playerConfigs[currentPlayer][0]] + "购买了", false)) / 2, 94, 28253, 0);
      this.textLines = DrawUtil.wrapText(message, 120, '\n', XMIDlet.font);

      int lineY;
      for(int i = 0; i < this.textLines.length; ++i) {
         if (this.textLines.length > 1) {
            lineY = 111 + (i << 4);
         } else {
            lineY = 125 + (i << 4);
         }

         XMIDlet.font.drawText(graphics, this.textLines[i], (SOFT_WIDTH - XMIDlet.font.textWidth(this.textLines[i], true)) / 2, lineY, 28253, 16777215);
      }

      ++this.autoAdvanceTicks;
      if (this.autoAdvanceTicks >= 10 && this.endTurn()) {
         this.autoAdvanceTicks = 0;
         this.changeState(144, 128);
      }

   }

    private void loadAnimations() {
        new Animation(this.mingju1ImagePaths, this.mingju1CrdPaths[0], null);
        new Animation(this.mingju2Paths, this.mingju2CrdPaths[0], null);
        new Animation(this.qiye1ImagePaths, this.qiye1CrdPaths[0], null);
        new Animation(this.qiye2Paths, this.qiye2CrdPaths[0], null);
        this.enterpriseSprite = new Animation(this.qiyeImagePaths,
                this.qiyeCrdPaths[0], null);
        this.grassSprite = new Animation(this.caoImagePaths,
                this.caoCrdPaths[0], null);
        this.treeSprite = new Animation(this.shuImagePaths, this.shuCrdPaths[0],
                null);
        this.mermaidSprite = new Animation(this.meirenyuImagePaths,
                this.meirenyuCrdPaths[0], null);
        this.die1Sprite = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.die2Sprite = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.die3Sprite = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.cardAnimator = new Animation(this.useCardImagePath, this.useCardDataPath[0],
                null);
        for (int i = 0; i < this.turnMenuButtons.length; i++)
            this.turnMenuButtons[i] = new Animation(this.snapImagePaths, this.snapCrdPaths[0],
                    null);

        this.ambulanceSprite = new Animation(this.ambulanceImagePath, this.ambulanceDataPath[0], null);
        this.hitEffect = new Animation(this.dogImagePath, this.dogDataPath[0],
                null);
        this.missileSprite = new Animation(this.bombImagePaths, this.bombDataPath[0],
                null);
        this.robotWorkerSprite = new Animation(this.androidImagePath,
                this.androidDataPath[0], null);
        for (int i = 0; i < players.length; i++) {
            players[i].loadCharacter(this.playerConfigs[i][0], i);
            players[i].anim.setSequence(28);
        }
        this.robotDoll.loadCharacter(4, 5);
        this.robotDoll.anim.setSequence(0);
    }

    private void initBoard() {
        for (int ix = 0; ix < tileNumbers.length; ix++)
            if (streetIds[ix] == 0) {
                separatorTiles[this.separatorCount] = ix;
                this.separatorCount++;
            }

        // reverse each group whose path runs backwards
        for (int ix = 0; ix < separatorTiles.length - 1; ix++) {
            if (separatorTiles[ix] + 3 < buildingSpotY.length
                    && buildingSpotY[separatorTiles[ix] + 2] < buildingSpotY[separatorTiles[ix] + 1]) {
                this.reverseStart = separatorTiles[ix] + 1;
                this.reverseEnd = separatorTiles[ix + 1] - 1;

                for (int j = 0; j < this.reverseEnd - this.reverseStart + 1; j++)
                    paintOrder[this.reverseStart + j] = tileNumbers[this.reverseEnd - j];
            }
        }
        for (int ix = 0; ix < tileOwners.length; ix++) {
            tileOwners[ix] = -1;
            tileLevels[ix] = -1;
            buildTypes[ix] = -1;
        }

        for (int ix = 0; ix < this.sprites.length; ix++) {
            this.sprites[ix].setup(buildingSpotX[ix], buildingSpotY[ix], ix,
                    tileKinds[ix],
                    buildingFacings[ix], tileLevels[ix], tileOwners[ix], buildTypes[ix]);
            this.sprites[ix].update(tileLevels[ix], buildTypes[ix], tileOwners[ix]);
        }

    }

    // Moves the camera toward the given point; true once it can move no further.
    private boolean scrollCamera(int x, int y) {
        this.cameraTargetX = 120 - x;
        this.cameraTargetY = 160 - y;
        if (TileMap.offsetX < this.cameraTargetX) {

            TileMap.offsetX += 32;
            if (TileMap.offsetX > this.cameraTargetX)
                TileMap.offsetX = this.cameraTargetX;
        }

        if (TileMap.offsetX > this.cameraTargetX) {
            TileMap.offsetX -= 32;
            if (TileMap.offsetX < this.cameraTargetX)
                TileMap.offsetX = this.cameraTargetX;
        }

        if (TileMap.offsetY < this.cameraTargetY) {
            TileMap.offsetY += 32;
            if (TileMap.offsetY > this.cameraTargetY)
                TileMap.offsetY = this.cameraTargetY;
        }

        if (TileMap.offsetY > this.cameraTargetY) {
            TileMap.offsetY -= 32;
            if (TileMap.offsetY < this.cameraTargetY)
                TileMap.offsetY = this.cameraTargetY;
        }

        if (TileMap.offsetX <= -TileMap.maxScrollX)
            TileMap.offsetX = -TileMap.maxScrollX;

        if (TileMap.offsetX >= 0)
            TileMap.offsetX = 0;

        if (TileMap.offsetY <= -TileMap.maxScrollY)
            TileMap.offsetY = -TileMap.maxScrollY;

        if (TileMap.offsetY >= 0)
            TileMap.offsetY = 0;

        if (players[currentPlayer].drawX == 120
                && players[currentPlayer].drawY == 160)
            return true;

        if (TileMap.offsetX == -TileMap.maxScrollX
                && players[currentPlayer].drawY == 160)
            return true;

        if (TileMap.offsetX == 0
                && players[currentPlayer].drawY == 160)
            return true;

        if (players[currentPlayer].drawX == 120
                && TileMap.offsetY == -TileMap.maxScrollY)
            return true;

        if (players[currentPlayer].drawX == 120
                && TileMap.offsetY == 0)
            return true;
        if (TileMap.offsetX == -TileMap.maxScrollX
                && TileMap.offsetY == -TileMap.maxScrollY)
            return true;

        if (TileMap.offsetX == 0
                && TileMap.offsetY == -TileMap.maxScrollY)
            return true;

        if (TileMap.offsetX == -TileMap.maxScrollX
                && TileMap.offsetY == 0)
            return true;

        if (TileMap.offsetX == 0
                && TileMap.offsetY == 0)
            return true;

        return false;
    }

    private static void centerCamera(int x, int y) {
        TileMap.offsetX = 120 - x;
        TileMap.offsetY = 160 - y;
        if (TileMap.offsetX <= -TileMap.maxScrollX)
            TileMap.offsetX = -TileMap.maxScrollX;

        if (TileMap.offsetX >= 0)
            TileMap.offsetX = 0;

        if (TileMap.offsetY <= -TileMap.maxScrollY)
            TileMap.offsetY = -TileMap.maxScrollY;

        if (TileMap.offsetY >= 0)
            TileMap.offsetY = 0;

    }

    private void sumStreetToll() {

        for (int ix = tileNumbers[separatorTiles[streetIds[players[currentPlayer].tileIndex] - 1]];
                ix < tileNumbers[separatorTiles[streetIds[players[currentPlayer].tileIndex]]];
                ix++) {

            if (tileOwners[ix] == tileOwners[players[currentPlayer].tileIndex]) {

                this.sprites[ix].visible = !this.sprites[ix].visible;
                if (!this.tollSummed) {
                    switch (lotParts[ix]) {
                        case 0:
                            switch (tileLevels[ix]) {
                                case 0:
                                    this.amount += tilePrices[ix] * 20 / 100;
                                    break;
                                case 1:
                                    this.amount += tilePrices[ix] * 50 / 100;
                                    break;
                                case 2:
                                    this.amount += tilePrices[ix] * 120 / 100;
                                    break;
                                case 3:
                                    this.amount += tilePrices[ix] * 320 / 100;
                                    break;
                                case 4:
                                    this.amount += tilePrices[ix] * 6;
                                    break;
                                default:
                                    this.amount += tilePrices[ix] * 10;
                                    break;
                            }
                        default:
                            break;

                    }

                }
            }

        }

        this.tollSummed = true;
    }

    private void restockShop() {
        boolean flag = false;

        for (int ix = 0; ix < players[currentPlayer].itemCount; ix++)
            if (players[currentPlayer].itemKinds[ix] == 3)
                flag = true;
        int ix;
        for (ix = 0; ix < this.shopCards.length; ix++) {
            this.shopCards[ix][0] = randomUpTo(10);
            this.shopCards[ix][1] = 0;
            this.shopItems[ix][0] = randomUpTo(7);
            this.shopItems[ix][1] = 0;
            if (flag && this.shopItems[ix][0] == 3)
                this.shopItems[ix][0] = 4;
        }

    }

    private void aiBuyAtShop() {

        for (int ix = 0; ix < this.aiItemBuyOrder.length; ix++) {
            for (int j = 0; j < this.shopItems.length; j++) {
                if (aiPurchaseCount >= 5)
                    break;
                if (this.shopItems[j][0] == this.aiItemBuyOrder[ix]) {
                    this.stockCursor = j;
                    if (buyItem(this.shopItems[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = this.itemLabels[this.aiItemBuyOrder[ix]][0];
                            aiPurchaseCount++;
                        } else {
                            this.pendingText = new StringBuffer(this.pendingText).append("，")
                                    .append(this.itemLabels[this.aiItemBuyOrder[ix]][0])
                                    .toString();

                            aiPurchaseCount++;
                        }
                }
            }

        }

        for (int ix = 0; ix < this.aiCardPriority.length; ix++) {
            for (int j = 0; j < this.shopCards.length; j++) {
                if (aiPurchaseCount >= 5)
                    break;
                if (this.shopCards[j][0] == this.aiCardPriority[ix]) {
                    this.stockCursor = j;
                    if (buyCard(this.shopCards[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = cardLabels[this.aiCardPriority[ix]][0];
                            aiPurchaseCount++;
                        } else {
                            this.pendingText = new StringBuffer(this.pendingText).append("，")
                                    .append(cardLabels[this.aiCardPriority[ix]][0])
                                    .toString();

                            aiPurchaseCount++;
                        }
                }
            }

        }

        this.aiPurchaseDone = true;
    }

    private boolean checkTriggers() {
        boolean flag = false;

        for (int ix = 0; ix < gods.length; ix++)
            if (players[currentPlayer].tileIndex == gods[ix].tileIndex)
                if (gods[ix].turnsOnBoard >= 0)
                    if (!gods[ix].followsPlayer) {

                        flag = true;
                        if (players[currentPlayer].attachedGod >= 0) {
                            if (players[currentPlayer].attachedGod == 3
                                    || players[currentPlayer].attachedGod == 4)
                                players[currentPlayer].setMessage(
                                        speechLines[this.playerConfigs[currentPlayer][0]][9], 12);
                            gods[players[currentPlayer].attachedGod].playFinish();
                        }

                        this.godIndex = ix;
                        changeState(126, 125);
                    }

        for (int ix = 0; ix < this.effectCount; ix++)
            if (players[currentPlayer].tileIndex == this.boardEffects[ix].index)
                if (this.boardEffects[ix].active)
                    switch (this.boardEffects[ix].kind) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                yesNoCursor = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                screenId = 100;
                            }

                            break;
                        case 3:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                this.ambulanceReturnMode = 1;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                players[currentPlayer].hospitalDays = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].setMessage(speechLines[this.playerConfigs[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].inCar) {
                                    removeCar(this.targetPlayer);
                                    players[this.targetPlayer].inCar = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].finished = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].waypointIndex = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                yesNoCursor = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                players[currentPlayer].setIdleSprite();
                                screenId = 108;
                            }

                            break;
                    }

        return flag;
    }

    final void visitBank(int p1) {
        if (tileKinds[p1] == 8) {
            if (players[currentPlayer].computerControlled) {
                int ix;
                if ((ix = players[currentPlayer].bank
                        + players[currentPlayer].cash) < 160000) {
                    players[currentPlayer].bank = ix >> 1;
                    players[currentPlayer].cash = ix >> 1;
                } else {
                    players[currentPlayer].cash = 80000;
                    players[currentPlayer].bank = ix - 80000;
                }
            } else {

                returnScreen = 101;
                changeState(101, 117);
            }

        }

    }

    final void triggerEffectsAt(int i) {
        for (int ix = 0; ix < this.effectCount; ix++)
            if (this.boardEffects[ix].active)
                if (i == this.boardEffects[ix].index)
                    switch (this.boardEffects[ix].kind) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                yesNoCursor = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                screenId = 100;
                            }

                            break;
                        case 2:
                            players[currentPlayer].setIdleSprite();
                            players[currentPlayer].anim.rewind();
                            players[currentPlayer].finished = true;
                            players[currentPlayer].waypointIndex = 0;
                            yesNoCursor = 0;
                            screenId = 126;
                            players[currentPlayer].moving = false;
                            players[currentPlayer].turnEnded = false;
                            players[currentPlayer].rolled = false;
                            removeEffect(ix);
                            break;

                        case 3:
                            if (Player2.stepsLeft == 0) {
                                this.ambulanceReturnMode = 1;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                players[currentPlayer].hospitalDays = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].setMessage(speechLines[this.playerConfigs[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].inCar) {
                                    removeCar(this.targetPlayer);
                                    players[this.targetPlayer].inCar = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].finished = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].waypointIndex = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                yesNoCursor = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                removeEffect(ix);
                                players[currentPlayer].setIdleSprite();
                                screenId = 108;
                            }

                            break;
                    }

    }

    final void clearTile(int i) {

        for (int ix = 0; ix < gods.length; ix++)
            if (i == gods[ix].tileIndex)
                if (gods[ix].turnsOnBoard >= 0)
                    if (!gods[ix].followsPlayer)
                        gods[ix].playFinish();

        for (int ix = 0; ix < this.effectCount; ix++)
            if (i == this.boardEffects[ix].index)
                if (this.boardEffects[ix].kind == 1) {
                    removeEffect(ix);
                    this.eventIndex = pickFreeTile();
                    addEffect(1, this.eventIndex);
                } else if (this.boardEffects[ix].kind == 4) {
                    removeEffect(ix);
                    this.eventIndex = pickFreeTile();
                    addEffect(4, this.eventIndex);
                } else {
                    removeEffect(ix);
                }

    }

    public static void tickGods() {
        for (int ix = 0; ix < gods.length; ix++) {
            if (gods[ix].turnsOnBoard == -1)
                gods[ix].turnsOffBoard++;
            else
                gods[ix].turnsOnBoard++;

        }

    }

    private boolean updateGods() {
        boolean flag = false;

        for (int ix = 0; ix < gods.length; ix++) {
            if (gods[ix].turnsOffBoard > 7) {
                this.eventIndex = pickFreeTile();
                gods[ix].start(tileX[this.eventIndex], tileY[this.eventIndex],
                        forwardDirections[this.eventIndex]);
                gods[ix].tileIndex = this.eventIndex;
            }

            if (gods[ix].turnsOnBoard > 7) {
                flag = true;
                if (gods[ix].followsPlayer) {

                    if (ix == 3 || ix == 4)
                        players[gods[ix].targetIndex].setMessage(
                                speechLines[this.playerConfigs[currentPlayer][0]][9], 12);
                    players[gods[ix].targetIndex].attachedGod = -1;
                    this.popupTick = 0;
                }
                gods[ix].playFinish();
            }
        }

        return flag;
    }

    private void sortDrawables() {
        for (int ix = 0; ix < this.drawables.length; ix++) {

            if (this.drawables[ix] != null)
                for (int j = ix; j < this.drawables.length; j++) {
                    if (this.drawables[j] != null)
                        if (this.drawables[ix].worldY > this.drawables[j].worldY) {
                            Sprite sprite = this.drawables[ix];
                            this.drawables[ix] = this.drawables[j];
                            this.drawables[j] = sprite;
                        }
                }
        }

    }

    private boolean buildPlayerList() {
        boolean flag = false;
        this.humanCount = 0;
        this.cpuCount = 0;
        this.playerCount = 0;

        int ix;
        for (ix = 0; ix < this.setupControllers.length; ix++)
            if (this.setupControllers[ix] == 0)
                this.humanCount++;
            else if (this.setupControllers[ix] == 1)
                this.cpuCount++;

        this.playerCount = this.humanCount + this.cpuCount;

        this.playerConfigs = new int[this.playerCount][2];
        int j = 0;
        for (int k = 0; k < this.setupControllers.length; k++)
            if (this.setupControllers[k] != 2) {

                this.playerConfigs[j][0] = k == 3 ? 0 : k + 1;
                this.playerConfigs[j][1] = this.setupControllers[k];
                j++;
            }

        for (int k = 0; k < this.playerConfigs.length; k++)
            System.out.println(new StringBuffer().append(k).append("=====")
                    .append(this.playerConfigs[k][0]).toString());

        if (this.playerCount >= 2 && this.humanCount != 0)
            flag = true;

        return flag;
    }

    private int findPlayerIndex(int i) {
        for (int ix = 0; ix < players.length; ix++)
            if (this.playerConfigs[ix][0] == i)
                this.foundPlayerIndex = ix;

        return this.foundPlayerIndex;
    }

    private void loadLogoImages() {
        try {
            this.splashTick = 0;
            this.splashBackground = Image.createImage(new StringBuffer(logoDir)
                    .append("/bg.png").toString());
            for (int ix = 0; ix < this.splashFrames.length; ix++)
                this.splashFrames[ix] = Image.createImage(
                        new StringBuffer(logoDir).append("/logo").append(ix)
                                .append(".png").toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private boolean isTileOccupied(int i) {
        boolean flag = false;

        for (int ix = 0; ix < gods.length; ix++)
            if (i == gods[ix].tileIndex)
                if (gods[ix].turnsOnBoard >= 0)
                    flag = true;

        for (int ix = 0; ix < players.length; ix++)
            if (i == players[ix].tileIndex)
                flag = true;

        for (int ix = 0; ix < this.boardEffects.length; ix++)
            if (i == this.boardEffects[ix].index)
                if (this.boardEffects[ix].active)
                    flag = true;

        return flag;
    }

    private boolean hasGodOrEffectAt(int i) {
        boolean flag = false;

        for (int ix = 0; ix < gods.length; ix++)
            if (i == gods[ix].tileIndex)
                if (gods[ix].turnsOnBoard >= 0)
                    if (!gods[ix].followsPlayer)
                        flag = true;

        for (int ix = 0; ix < this.boardEffects.length; ix++)
            if (i == this.boardEffects[ix].index)
                if (this.boardEffects[ix].active)
                    flag = true;

        return flag;
    }

    private void countProperties() {
        for (int ix = 0; ix < tileOwners.length; ix++) {
            if (tileOwners[ix] != -1) {

                for (int j = 0; j < players.length; j++)
                    if (tileOwners[ix] == this.playerConfigs[j][0]) {

                        switch (tileKinds[ix]) {
                            case 1:
                                if (tileLevels[ix] > 0)
                                    players[j].houseCount++;
                                else
                                    players[j].emptyLotCount++;

                                break;
                            case 2:
                                if (lotParts[ix] == 1)
                                    if (tileLevels[ix] > 0)
                                        players[j].enterpriseCount++;
                                    else
                                        players[j].emptyLotCount++;

                                break;
                        }
                    }

            }
        }

    }

    private void bankruptCurrentPlayer() {
        int ix = 0;
        int j = 0;
        players[currentPlayer].bankrupt = true;
        players[currentPlayer].cardCount = 0;
        players[currentPlayer].itemCount = 0;

        for (int k = 0; k < tileOwners.length; k++) {
            if (tileOwners[k] == this.playerConfigs[currentPlayer][0]) {
                tileOwners[k] = -1;
                buildTypes[k] = -1;
                tileLevels[k] = -1;
                this.sprites[k].update(tileLevels[k], buildTypes[k],
                        tileOwners[k]);
            }
        }

        for (int k = 0; k < players.length; k++)
            if (!players[k].bankrupt)
                if (players[k].computerControlled)
                    j++;
                else
                    ix++;

        this.bankruptcyResult = 0;
        if (ix == 0)
            this.bankruptcyResult = 1;
        else if (j == 0 && ix == 1)
            this.bankruptcyResult = 2;
    }

    private boolean checkOverlap(int i) {
        this.eligibleIds = null;
        this.overlapCount = 0;
        this.overlapFill = 0;
        boolean flag = false;

        for (int ix = 0; ix < players.length; ix++)
            if (players[ix].tileIndex == i)
                if (players[ix].visible)
                    this.overlapCount++;

        if (this.overlapCount >= 2) {
            flag = true;
            this.eligibleIds = new int[this.overlapCount];
            for (int ix = 0; ix < players.length; ix++)
                if (players[ix].tileIndex == i)
                    if (players[ix].visible) {

                        this.eligibleIds[this.overlapFill] = ix;
                        this.overlapFill++;
                    }

            for (int ix = 0; ix < this.eligibleIds.length; ix++)
                System.out.println(new StringBuffer("重叠的人物：")
                        .append(this.eligibleIds[ix])
                        .toString());
        }

        return flag;
    }

    private void chargePlayer(int playerIdx, int amt, int actType) {
        switch (actType) {
            case 0:
                // cash first, the rest from the deposit
                if (players[playerIdx].cash >= amt)
                    players[playerIdx].cash -= amt;
                else {
                    players[playerIdx].bank -=
                            amt - players[playerIdx].cash;
                    players[playerIdx].cash = 0;
                    if (players[playerIdx].bank < 0)
                        players[playerIdx].bank = 0;
                }

                this.paymentOk = true;
                break;
            case 1:
                if (players[playerIdx].cash >= amt) {
                    players[playerIdx].cash -= amt;
                    this.paymentOk = true;
                } else {
                    changeState(screenId, 159);
                    this.paymentOk = false;
                }
        }

    }

    final boolean endTurn() {
        boolean flag = false;
        boolean flag1 = false;
        if (players[currentPlayer].cash == 0)
            if (players[currentPlayer].bank == 0)
                if (!players[currentPlayer].bankrupt)
                    flag1 = true;

        if (flag1) {
            changeState(0, 153);
        } else {
            flag = true;
            nextPlayer();
        }

        return flag;
    }

    // Passes the turn to the next player still in the game; wrapping past the last one advances the round counters.
    private void nextPlayer() {
        currentPlayer++;
        while (currentPlayer > players.length - 1) {
            this.gameDay++;
            tickGods();
            if (this.gameMonth == 2) {
                if (this.gameDay > 28) {
                    this.gameDay = 1;
                    this.gameMonth++;
                }
            } else if (this.gameDay > 30) {
                this.gameDay = 1;
                this.gameMonth++;
                if (this.gameMonth >= 13)
                    this.gameMonth = 1;
            }

            currentPlayer = 0;
        }

        if (!players[currentPlayer].bankrupt)
            return;

        nextPlayer();
    }

    public final void hideNotify() {
        if (screenId != 91)
            switch (resumeScreen = screenId) {
                case 92:
                case 93:
                case 102:
                    musicWasOn = this.musicOn;
                    this.musicOn = false;
                    break;
                case 94:
                case 98:
                case 105:
                case 107:
                case 111:
                case 157:
                case 158:
                case 160:
                    if (mainMenuMusic != null) {
                        if (this.musicOn) {
                            musicWasOn = true;
                            mainMenuMusic.stop();
                        } else {
                            musicWasOn = false;
                        }

                        this.musicOn = false;
                    }
                    break;
                case 104:
                    switch (returnScreen) {
                        case 98:
                            if (mainMenuMusic != null) {
                                if (this.musicOn) {
                                    musicWasOn = true;
                                    mainMenuMusic.stop();
                                } else {
                                    musicWasOn = false;
                                }

                                this.musicOn = false;
                            }
                            break;
                        case 101:
                        case 146:
                            if (currentMusic != null) {
                                if (this.musicOn) {
                                    musicWasOn = true;
                                    currentMusic.stop();
                                } else {
                                    musicWasOn = false;
                                }

                                this.musicOn = false;
                            }
                            break;
                    }
                    break;
                default:
                    if (currentMusic != null) {
                        if (this.musicOn) {
                            musicWasOn = true;
                            currentMusic.stop();
                            this.musicOn = false;
                        } else {
                            musicWasOn = false;
                            this.musicOn = false;
                        }
                    }
                    break;
            }

        screenId = 91;
    }

    private static void clearCaches() {
        for (int ix = 0; ix < Animation.imageCache.length - 1; ix++) {
            Animation.imagePaths[ix] = null;
            Animation.imageCache[ix] = null;
            Animation.dataPaths[ix] = null;
            Animation.dataCache[ix] = null;
        }

        Animation.imageCount = 0;
        Animation.dataCount = 0;
    }
}
