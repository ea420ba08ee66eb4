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
   private static int x;
   private static int y;
   private boolean paused;
   private boolean actionLocked;
   private String serverUrl = "http://portal.example/gamecms/go/jpgd";
   private Image[] backgrounds;
   private static SoundPlayer mainMenuMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);
   private static SoundPlayer currentMusic;
   private Animation[] menuItems;
   private String[] mainImagePaths = new String[]{"/image/main.png", "/image/main2.png"};
   private String[] mainCrdPaths = new String[]{"/image/main.crd"};
   private Image mainImage;
   private int menuIndex;
   private int cursorIndex;
   private String[] saveSlotNames = new String[]{"自动存档", "存档一", "存档二"};
   private String[] regionNames = new String[]{"台湾", "中国", "日本", "美国"};
   private int[] slotLevels = new int[3];
   private int[] saveSlotCounts = new int[3];
   private String[] modeNames = new String[]{"剧情模式", "自由模式"};
   private int modeIndex;
   private Image[] panelImages;
   private int frameIndex;
   int cardSlot;
   public int activeIndex;
   private int[] itemOffsets;
   private int diceValue;
   private int messageTimer;
   private int animFrame;
   private int menuChoice;
   private static byte[] boardData;
   private static byte[] fieldSizes = new byte[]{1, 1, 1, 1, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1};
   private static PackedResources pakFile;
   private static int[] paintOrder;
   private static int[] separatorTiles;
   private int fadeAlpha;
   private int fadeStep;
   private int fadeTarget;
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
   public static String[][] cardNames;
   private ActorSprite[] sprites;
   private static TileMap backdrop;
   public static int tileCount;
   private Animation cursorSprite;
   private String[][] mapImagePaths = new String[][]{{"/map/TW.png"}, {"/map/CN.png"}, {"/map/JP.png"}, {"/map/US.png"}};
   private String[] mapCrdPaths = new String[]{"/map/TW.crd", "/map/CN.crd", "/map/JP.crd", "/map/US.crd"};
   private Image bigBlockImage;
   private Image dianquanImage;
   private String[] bizhiPaths = new String[]{"/Actor/biaozhi.png", "/Actor/mingju_1.png"};
   private String[] mingju1CrdPaths = new String[]{"/Actor/mingju_1.crd"};
   private String[] mingju2Paths = new String[]{"/Actor/mingju_2.png", "/Actor/mingju_1.png"};
   private String[] mingju2CrdPaths = new String[]{"/Actor/mingju_2.crd"};
   private String[] qiyePaths = new String[]{"/Actor/biaozhi.png", "/Actor/qiye_1.png"};
   private String[] qiye1CrdPaths = new String[]{"/Actor/qiye_1.crd"};
   private String[] qiye2Paths = new String[]{"/Actor/qiye_1.png", "/Actor/qiye_2.png"};
   private String[] qiye2CrdPaths = new String[]{"/Actor/qiye_2.crd"};
   private Animation enemySprite;
   private String[] qiyeImagePaths = new String[]{"/Actor/qiye.png"};
   private String[] qiyeCrdPaths = new String[]{"/Actor/qiye.crd"};
   private Image backgroundImage;
   private Animation caoSprite;
   private String[] caoImagePaths = new String[]{"/Actor/cao1.png"};
   private String[] caoCrdPaths = new String[]{"/Actor/cao1.crd"};
   private Animation coinSprite;
   private String[] shuImagePaths = new String[]{"/Actor/shu1.png", "/Actor/shu2.png"};
   private String[] shuCrdPaths = new String[]{"/Actor/shu.crd"};
   private Animation doorSprite;
   private String[] meirenyuImagePaths = new String[]{"/Actor/meirenyu.png", "/Actor/meirenyu2.png"};
   private String[] meirenyuCrdPaths = new String[]{"/Actor/meirenyu.crd"};
   private static int[] tileOwners;
   private static int[] tileLevels;
   private static int[] buildTypes;
   private int animFrame2;
   private String[] buildTypeNames = new String[]{"公园", "旅馆", "超市", "研究所"};
   private Image buildMenuIcon;
   private int buildingLevel;
   private int buildingX;
   private int buildingY;
   private Animation buildingSprite;
   private String[] loadingImagePaths = new String[]{"/UI/loading.png"};
   private String[] loadingCrdPaths = new String[]{"/UI/loading.crd"};
   private Image loadingImage;
   private Animation backgroundAnim;
   private Animation dialogLine2;
   private Animation dialogLine3;
   private String[] shaiziImagePaths = new String[]{"/Actor/shaizi.png"};
   private String[] shaiziCrdPaths = new String[]{"/Actor/shaizi.crd"};
   private int choiceA;
   private int choiceB;
   private int choiceC;
   private boolean dialogOpen;
   private int choiceIndex;
   private static int currentSlot = 0;
   int[][] cellLayouts;
   private int scrollX;
   private int scrollY;
   private int scrollSpeed;
   static Player2[] players;
   private static String[] characterNames = new String[]{"沙隆巴斯", "孙小美", "钱夫人", "阿土伯"};
   public static int currentPlayer = 0;
   private int[][][] layoutPoints;
   int actorIndex;
   private int frameStep;
   private int animTick;
   private int amount;
   private int actionCode;
   public static int dialogIcon;
   Image[] iconImages2;
   private Random random;
   public int cursorX2;
   public int cursorY2;
   public static Image logoImage;
   private boolean focusOnYes;
   private Image buttonImage;
   private Image[] buttonImages;
   private Image bottomBar;
   private Image cursorImage;
   private int menuPhase;
   private Animation[] cards;
   private String[] snapImagePaths = new String[]{"/UI/snap.png"};
   private String[] snapCrdPaths = new String[]{"/UI/snap.crd"};
   private Image[] arrowImages;
   private Image arrowImage;
   private Image iconSheet;
   private int autoAdvanceTicks;
   private int currentCardTag;
   int targetPlayer;
   int actionCount;
   private int[] hospitalTiles = new int[]{8, 106, 20, 5};
   private int cardIndex;
   private int selectedCardIndex;
   private int taxAmount;
   private Image tigerImage;
   private Animation cardSprite;
   private String[] tiger1ImagePaths = new String[]{"/Actor/tiger_1.png"};
   private String[] machineCrdPaths = new String[]{"/Actor/machine.crd"};
   private Animation confirmBar;
   private String[] tiger2ImagePaths = new String[]{"/Actor/tiger_2.png"};
   private String[] stickCrdPaths = new String[]{"/Actor/stick.crd"};
   private Image[] iconImages;
   private int slideX;
   private int scrollTimer;
   private int[] cardPrices = new int[]{1, 7, 17, 32, 61};
   private int eventX;
   private int eventY;
   private Image[] bankImages;
   private String[][] cardDescriptions = new String[][]{{"购地卡", "￥40"}, {"送神符", "￥15"}, {"请神符", "￥25"}, {"拆除卡", "￥20"}, {"乌龟卡", "￥70"}, {"停留卡", "￥20"}, {"转向卡", "￥20"}, {"查税卡", "￥40"}, {"抢夺卡", "￥40"}, {"陷害卡", "￥40"}, {"均富卡", "￥200"}};
   int[] cardCostList = new int[]{40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};
   private String[] cardEffectTexts = new String[]{"强制收购别人的土地.真恶霸,连房子都据为己有!", "送走附在身上的神明。", "请来最靠近身边的神明.使用范围：前后5格内。", "将建筑物拆除一个等级.使用范围：前后5格内。", "一次走一步,连续三天.使用范围：前后5格内。", "使对手或自己下一次行动时停在原地,使用范围：前后5格内。", "让人物180度向后转,使用范围：前后5格内。", "强制收取被指定者5%的税金,使用范围：前后5格内。", "随机抢夺对手的一张卡片或一个道具,使用范围：前后5格内。", "使对手住院3天,使用范围：前后5格内。", "将所有人的现金平分.先把现金全部存起来再用就帅呆了."};
   private int[] cardIdsB = new int[]{0, 8, 7, 4, 2, 10, 5, 3, 1, 9, 6};
   private String pendingText;
   private String[] menuLabels;
   private boolean isLoading;
   private boolean initDone;
   private boolean bankLoaded;
   private String[][] actionNames = new String[][]{{"机器娃娃", "￥20"}, {"地雷", "￥25"}, {"路障", "￥30"}, {"汽车", "￥150"}, {"遥控骰子", "￥30"}, {"机器工人", "￥50"}, {"传送机", "￥50"}, {"飞弹", "￥100"}};
   int[] actionOrder2 = new int[]{20, 25, 30, 150, 30, 50, 50, 100};
   private String[] actionDescriptions = new String[]{"剔除沿路遇到的一切障碍物,使用范围：前方10格。", "放地雷害人,也可能会害到自己,被炸到要住院3天.", "设置路障,使人停留在设置路障处.可以挡自己也可以害别人.", "坐上汽车，一次最多能扔三个骰子。", "您可以控制骰子的点数,决定前进步数.", "在选定的土地上加盖一层房子,使用范围：前后5格内。", "使用传送机将自己瞬间移动到指定的地方,全屏可用。", "发射飞弹害人,被炸到要住院3天.全屏可用。"};
   private int[] cardRanks = new int[]{3, 4, 2, 1, 0};
   private int[] actionOrder = new int[]{3, 7, 4, 2, 6, 5, 1, 0};
   private int[][] cardCostTable;
   private int[][] altSlotStatus;
   private int menuMode;
   private int gridSelect;
   private int gridCol;
   private int focusArea;
   private int itemCursor;
   private int actionCode2;
   private Actor[] cardEffects;
   private int effectCount;
   private boolean actionPending;
   private boolean eventDone;
   private boolean autoMode;
   private int[] cooldowns;
   private int cooldown;
   private int amount2;
   private int digitScale;
   private int digitLength;
   private Animation cardAnimator;
   private String[] eventNames = new String[]{"/Actor/usecard.png"};
   private String[] eventTexts = new String[]{"/Actor/usecard.crd"};
   private Animation hitEffect;
   private String[] dogImagePath = new String[]{"/Actor/dog.png"};
   private String[] dogDataPath = new String[]{"/Actor/dog.crd"};
   private Animation bankSprite;
   private String[] bankNames = new String[]{"/Actor/jiuhuche.png"};
   private String[] bankTexts = new String[]{"/Actor/jiuhuche.crd"};
   private int animX;
   private int animY;
   private int bankIndex;
   private Animation confirmSprite;
   private String[] bombImagePaths = new String[]{"/Actor/bom_1.png", "/Actor/bom_2.png"};
   private String[] bombDataPath = new String[]{"/Actor/bom.crd"};
   private int centerIndex;
   private int scanIndex;
   private boolean awaitingPlace;
   private Animation aimSprite;
   private String[] androidImagePath = new String[]{"/Actor/android.png"};
   private String[] androidDataPath = new String[]{"/Actor/android.crd"};
   private int aimX;
   private int aimY;
   private Player2 aimActor;
   private int actionState;
   private int actionId;
   private int aiActionType;
   private int footerFrame;
   private int menuIndex2;
   private static PlayerSprite[] buildings;
   private int chanceIndex;
   private int chanceCount;
   private byte[] chanceData;
   private int eventIndex;
   private int deckPos;
   private int jailFlag;
   private Animation helpSprite;
   private String[] helpTextPaths = new String[]{"/Actor/lose.png"};
   private String[] helpCrdPaths = new String[]{"/Actor/lose.crd"};
   private Animation hospitalSprite;
   private String[] hospitalNames = new String[]{"/Actor/win.png"};
   private String[] hospitalTexts = new String[]{"/Actor/win.crd"};
   private Sprite[] drawables;
   private String helpText = "操作说明:\n2468键/方向键：移动光标\n5键/确定键/左软键：确定\n右软键：返回\n\n规则说明:\n胜利条件：让所有对手破产(现金和存款都降为0)。\n失败条件：玩家破产(现金和存款都降为0)。\n\n行动方式:\n每个玩家依次行动，扔骰子前可以选择使用卡片道具等。当所有玩家都行动一轮之后，时间经过一天，从第一位玩家继续行动。\n行为说明:\n买地：走到空地上时，可以通过支付地价来购买土地，购买后每次对手经过时都要支付过路费。\n升级房屋：走到自己的土地/房屋时，可以支付一定金钱来升级房屋。房屋的等级越高，过路费越贵。\n特殊建筑超市：可在大块土地上加盖，对手停留时通过摇奖机决定倍数，支付购物费。\n特殊建筑旅馆：可在大块土地上加盖，对手停留时通过摇奖机决定住宿的天数，并交少量住宿费。\n特殊格银行：玩家路过时可以选择存款或取款。\n特殊格商店：玩家停留时可以支付点券来购买卡片和道具。\n特殊格问号：玩家停留时抽取命运卡，有可能获利也有可能倒霉。\n特殊格抽奖屋：玩家停留时可以抽奖，获得道具或金钱。\n\n信息说明:\n现金：购买土地、支付过路费等行为都是以现金支付。当现金用尽后，便不能购买任何资产，之后的支出从存款中扣除。\n存款：对手给你的费用是划拨到存款上。当经过银行时，可存入现金或取出存款。\n点券：卡片和道具都需要以点券来兑换。游戏中除了一开始所拥有的点券外，还可以通过停留在点券格、捡宝箱等方式获得点券.";
   private String aboutText = "SAMPLEGAMES\n互联网在线集团\n明日在线 今日再现\nwww.samplegames.example\n客服电话：\n000-00000000\nservice@samplegames.example";
   private int linesPerPage;
   private int dialogScroll;
   private int dialogMax;
   private int loadCount;
   private int pageEnd;
   private static String dataPath;
   private int dataOffset;
   private int blinkFrame;
   private int animStep;
   private int boardWidth = 164;
   private int boardHeight = 88;
   private int cardOutcome;
   private boolean confirmed;
   private int dataIndex;
   private int actionTimer;
   private int cardPhase;
   private int[] dataBuffer = new int[]{298, 515, 779, 1244, 2473, 4862};
   private int animIndex;
   private boolean dataDone;
   private int dataSize;
   private int cursorX;
   private int cursorY;
   private Image frameImageA;
   private Image frameImageB;
   private Image exitBackground;
   private Image frameImageD;
   private Image[] effectImages = new Image[9];
   private static String logoDir = "/logo";
   private int loadingTick;
   private int introChoice;
   private int[] eligibleIds;
   private int logoTimer;
   private int logoSpeed;
   private static boolean debugEnabled = false;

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
    fadeAlpha = 0;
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

    /** Draws the screen that belongs to the current state. */
    protected final void paint(Graphics g) {
        switch(screenId)
        {
        case 91:
            g.setColor(0x00);
            g.fillRect(0, 0, 240, 320);
            g.setColor(0x00FFFFFF);
            g.drawString("按任意键返回", 120,
                    160, Graphics.HCENTER | Graphics.BOTTOM);
            break;
        case 92:
            if (loadingTick > 60) {
                break;
            }

            g.setColor(0x00);
            g.fillRect(0, 0, 240, 320);

            int imgOffsetX = 0;
            int imgOffsetY = 0;
            if (frameImageD != null) {
                imgOffsetX = (240 - frameImageD.getWidth()) / 2;
                imgOffsetY = (320 - frameImageD.getHeight()) / 2;
                g.drawImage(frameImageD, imgOffsetX, imgOffsetY,  0);
            }

            if (effectImages != null && effectImages[0] != null && effectImages[1] != null
                    && effectImages[2] != null) {

                int barWidth = 52;
                int barY = 103;
                int stepX = barWidth;

                if (loadingTick < 10) {
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(effectImages[i], imgOffsetX + 36 + i
                                * stepX, imgOffsetY + barY,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }

                } else if (loadingTick >= 10 && loadingTick < 11) {
                    // 绘制第二阶段
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(effectImages[i], imgOffsetX + 36 + i
                                * stepX, imgOffsetY + barY + 9,
                                Graphics.HCENTER | Graphics.VCENTER);
                    }


                } else if (loadingTick >= 11 && loadingTick < 30) {
                    // 绘制第三阶段
                    g.drawImage(effectImages[5 + loadingTick % 3], imgOffsetX
                            + 35, imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[5 + (loadingTick + 1) % 3], imgOffsetX
                            + 35 + stepX, imgOffsetY + barY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    g.drawImage(effectImages[5 + (loadingTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (loadingTick >= 30 && loadingTick < 31) {
                    // 绘制第四阶段
                    g.drawImage(effectImages[8], imgOffsetX + 36, imgOffsetY
                            + barY - 5, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[5 + (loadingTick + 1) % 3], imgOffsetX
                            + 35 + stepX, imgOffsetY + barY, Graphics.HCENTER
                            | Graphics.VCENTER);
                    g.drawImage(effectImages[5 + (loadingTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (loadingTick >= 31 && loadingTick < 32) {
                    // 绘制第五阶段
                    g.drawImage(effectImages[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY - 5, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[5 + (loadingTick + 2) % 3], imgOffsetX
                            + 35 + stepX * 2, imgOffsetY + barY,
                            Graphics.HCENTER | Graphics.VCENTER);

                } else if (loadingTick >= 32 && loadingTick < 33) {
                    // 绘制第六阶段
                    g.drawImage(effectImages[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[4], imgOffsetX + 36 + stepX * 2,
                            imgOffsetY + barY - 5, Graphics.HCENTER | Graphics.VCENTER);

                } else if (loadingTick >= 33 && loadingTick < 60) {
                    // 绘制第七阶段（完成）
                    g.drawImage(effectImages[8], imgOffsetX + 36, imgOffsetY
                            + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[3], imgOffsetX + 36 + stepX,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(effectImages[4], imgOffsetX + 36 + stepX * 2,
                            imgOffsetY + barY, Graphics.HCENTER | Graphics.VCENTER);
                }

            }
            loadingTick++;
            if (loadingTick > 60) {
                loadingTick = 0;
                if (focusOnYes) {
                    mainMenuMusic.play(false);
                }
                changeState(92, 98);

            }

            break;
        case 93:
            g.setColor(0x00);
            g.fillRect(0, 0, 240, 320);
            if (frameImageA == null) {
                try {
                    frameImageA = Image.createImage("/logo/gameLogo.png");
                    frameImageB = Image.createImage("/logo/logo0.png");
                } catch (Exception e) {
                }
            }
            g.drawImage(frameImageA, 120, 0, Graphics.HCENTER|Graphics.TOP);
            g.drawImage(frameImageB, 120, 104, Graphics.HCENTER|Graphics.TOP);
            int textX = 240 - XMIDlet.world.textWidth("是否开启音乐？",false);
            XMIDlet.world.drawString("是否开启音乐？", g, textX / 2, 160, 0x00FFFFFF,
                    0x00000000);
            XMIDlet.world.drawString("是", g, 11 + 2,
                    293, 0x00FFFFFF, 0x00000000);
            XMIDlet.world.drawString("否", g, 240
                    - XMIDlet.world.textWidth("否", false) - 11 - 2,
                    293, 0x00FFFFFF, 0x00000000);

            break;
        case 94:
            drawMainMenu(g);
            break;
        case 95:
            loadSavedGame(g);
            break;
        case 96:
            drawMainMenu(g);
            break;
        case 97:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);

            drawHud(g);
            renderPhaseMenu(g, 1);
            break;
        case 98:
            g.drawImage(backgrounds[1], 120, 160, Graphics.HCENTER|Graphics.VCENTER);
            g.drawImage(mainImage, 0, 224, 0);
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
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            paintCardAnimation(g);
            break;
        case 101:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            if (!players[currentPlayer].finished) {
                players[currentPlayer].advance();
                if (players[currentPlayer].lastCard >= 0) {
                    buildings[players[currentPlayer].lastCard].lifeTimer =
                            players[currentPlayer].lifeTimer;
                    buildings[players[currentPlayer].lastCard]
                            .placeAt(
                                    players[currentPlayer].worldX,
                                    players[currentPlayer].worldY,
                                    players[currentPlayer].drawX,
                                    players[currentPlayer].drawY,
                                    players[currentPlayer].eventType);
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
            TileMap.offsetX = layoutPoints[actorIndex][0][2];
            TileMap.offsetY = layoutPoints[actorIndex][0][3];
            players[actorIndex].drawX =
                    layoutPoints[actorIndex][frameStep][0];
            players[actorIndex].drawY =
                    layoutPoints[actorIndex][frameStep][1];
            if (frameStep >= 16) {
                players[actorIndex].setIdleSprite();
                animTick++;
                if (animTick >= 5) {
                    if (actorIndex < scrollX - 1) {
                        actorIndex++;
                        frameStep = 0;
                    } else {
                        changeState(106, 112);
                        actorIndex = 0;
                        frameStep = 0;
                    }
                    animTick = 0;
                }
            } else {
                frameStep++;
            }
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].render(g);
            }
            if (actorIndex > 0) {
                for (int i = 0; i < actorIndex; i++) {
                    players[i].drawFrame(g);
                }
            }
            players[actorIndex].drawFrame(g);

            drawHud(g);
            break;
        case 107:
            drawMainScreen(g);
            break;
        case 108:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            paintBonusReward(g);
            break;
        case 109:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawReturnConfirm(g);
            break;
        case 111:
            drawMusicOption(g);
            break;
        case 112:
            if (scrollCamera(tileX[players[currentPlayer].lifeTimer],
                    tileY[players[currentPlayer].lifeTimer])) {

                if (players[currentPlayer].showBubble) {
                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][16],10);
                    changeState(112, 142);
                } else {
                    if (players[currentPlayer].locked) {
                        changeState(112, 150);
                    } else {
                        changeState(112, 123);
                    }
                }
            }

            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawHud(g);
            break;
        case 113:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            if (players[currentPlayer].hasCard&&!dialogOpen) {
               if(players[currentPlayer].paused){
                    choiceIndex=2;
                    keyPressed(Canvas.KEY_NUM5);
                }else if(players[currentPlayer].flagR){
                   choiceIndex=0;
                   keyPressed(Canvas.KEY_NUM5);
               }else{
                   drawCountMenu(g);
               }

            }
            if(dialogOpen) {

                switch (choiceIndex) {
                    case 0:
                        backgroundAnim.update();
                        backgroundAnim.paint(g, 120, 213);

                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.values.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }

                        break;
                    case 1:
                        backgroundAnim.update();
                        backgroundAnim.paint(g, 120, 183);
                        dialogLine2.update();
                        dialogLine2.paint(g, 120, 213);
                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.values.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine2.frameNumber >= dialogLine2.sequence.values.length - 1) {
                            switch (dialogLine2.currentSequence) {
                                case 6:
                                    dialogLine2.setSequence(choiceB);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        break;
                    case 2:
                        backgroundAnim.update();
                        backgroundAnim.paint(g, 120, 153);
                        dialogLine2.update();
                        dialogLine2.paint(g, 120, 183);
                        dialogLine3.update();
                        dialogLine3.paint(g, 120, 213);

                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.values.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine2.frameNumber >= dialogLine2.sequence.values.length - 1) {
                            switch (dialogLine2.currentSequence) {
                                case 6:
                                    dialogLine2.setSequence(choiceB);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine3.frameNumber >= dialogLine3.sequence.values.length - 1) {
                            switch (dialogLine3.currentSequence) {
                                case 6:
                                    dialogLine3.setSequence(choiceC);
                                    break;
                                default:
                                    players[currentPlayer].updateSprite();
                                    dialogOpen =false;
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
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            if (tileKinds[players[currentPlayer].lifeTimer] == 1) {
                if (tileOwners[players[currentPlayer].lifeTimer] == -1) {
                    if (players[currentPlayer].lastCard == 2){
                        changeState(114, 127);
                    }else {
                        actionCode = 1;
                        if (players[currentPlayer].paused){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    }
                } else if (tileOwners[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (tileLevels[players[currentPlayer].lifeTimer] < 5) {
                        actionCode = 2;
                        if (players[currentPlayer].paused){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    } else {
                        if (tryAdvanceActor()) {
                            changeState(114, 128);
                        }
                    }
                } else {
                    if (players[currentPlayer].lastCard == 2){
                        changeState(114, 127);
                    }else {
                        if(!players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])] .showBubble ){
                            dataSize++;
                            actionCode = 3;
                            if(dataSize <=12){
                                collectDrops();
                            }else{
                                drawEventPopup(g, actionCode);
                                if(players[currentPlayer].paused){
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
                            if(players[currentPlayer].paused){
                                autoAdvanceTicks++;
                                if(autoAdvanceTicks >= 8){
                                    keyPressed(Canvas.KEY_NUM5);
                                    autoAdvanceTicks = 0;
                                }
                            }
                        }


                    }
                }
            } else if (tileKinds[players[currentPlayer].lifeTimer] == 2) {
                if (tileOwners[players[currentPlayer].lifeTimer] ==-1) {
                    if (players[currentPlayer].lastCard == 2){
                        changeState(114, 127);
                    }else {
                        actionCode = 1;
                        if (players[currentPlayer].paused){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    }
                } else if (tileOwners[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (tileLevels[players[currentPlayer].lifeTimer] < 3) {
                        actionCode = 7;
                        if (players[currentPlayer].paused){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    } else {
                        if (buildTypes[players[currentPlayer].lifeTimer] == 3){
                            changeState(114, 119);

                        }else {
                            if(tryAdvanceActor()) {
                                changeState(114, 128);
                            }
                        }
                    }
                } else {
                    if (tileLevels[players[currentPlayer].lifeTimer] == 0||
                            buildTypes[players[currentPlayer].lifeTimer]==0){
                        if (players[currentPlayer].lastCard == 2){
                            changeState(114, 127);
                        }else {
                            if(tryAdvanceActor()) {
                                changeState(114, 128);
                            }}
                    }else {
                        switch (buildTypes[players[currentPlayer].lifeTimer]) {
                            case 1:
                                actionCode = 8;
                                if (tigerImage==null){
                                    cardSprite = new Animation(
                                            tiger1ImagePaths, machineCrdPaths[0], null);

                                    confirmBar = new Animation(
                                            tiger2ImagePaths, stickCrdPaths[0], null);

                                    try{
                                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                                    }catch(IOException e){
                                    }


                                    confirmBar.setSequence(0);
                                    cardSprite.setSequence(0);
                                    cardOutcome = 0;
                                    dataIndex = 0;
                                    confirmed = false;
                                    confirmBar.loopsLeft = -1;
                                    cardSprite.loopsLeft = -1;
                                    confirmBar.setSequence(0);
                                }
                                renderPhaseMenu(g, 5);
                                break;
                            case 2:
                                actionCode = 8;
                                if (tigerImage==null){
                                    cardSprite = new Animation(
                                            tiger1ImagePaths, machineCrdPaths[0], null);

                                    confirmBar = new Animation(
                                            tiger2ImagePaths, stickCrdPaths[0], null);

                                    try{
                                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                                    }catch(IOException e){
                                    }


                                    confirmBar.setSequence(0);
                                    cardSprite.setSequence(0);
                                    cardOutcome = 0;
                                    dataIndex = 0;
                                    confirmed = false;
                                    confirmBar.loopsLeft = -1;
                                    cardSprite.loopsLeft = -1;
                                    confirmBar.setSequence(0);
                                }
                                renderPhaseMenu(g, 0);
                                break;
                            case 3:
                                if (players[currentPlayer].lastCard == 2){
                                    changeState(114, 127);
                                }else {
                                    if(tryAdvanceActor()) {
                                        changeState(114, 128);
                                    }}
                                break;

                        }
                    }
                }
            } else if (tileKinds[players[currentPlayer].lifeTimer] == 4) {
                actionCode = 4;
                players[currentPlayer].drawEvent(g);
            } else if (tileKinds[players[currentPlayer].lifeTimer] == 5) {
                actionCode = 5;
                if (tigerImage==null){
                    cardSprite = new Animation(
                            tiger1ImagePaths, machineCrdPaths[0], null);

                    confirmBar = new Animation(
                            tiger2ImagePaths, stickCrdPaths[0], null);

                    try{
                        tigerImage=Image.createImage("/Actor/tiger_3.png");
                    }catch(IOException e){
                    }


                    confirmBar.setSequence(0);
                    cardSprite.setSequence(0);
                    cardOutcome = 0;
                    dataIndex = 0;
                    confirmed = false;
                    confirmBar.loopsLeft = -1;
                    cardSprite.loopsLeft = -1;
                    confirmBar.setSequence(0);
                }
                renderPhaseMenu(g, 3);
            } else if (tileKinds[players[currentPlayer].lifeTimer] == 6) {
                randomizeCells();
                if(players[currentPlayer].paused){
                    changeState(114, 144);
                }else {
                    changeState(114, 116);
                }
            } else if (tileKinds[players[currentPlayer].lifeTimer] == 8) {
                if(tryAdvanceActor()) {
                    changeState(114, 128);
                }
            } else if(tileKinds[players[currentPlayer].lifeTimer] == 9){
                actionCode = 6;
                drawEventPopup(g, actionCode);
            }else {
                if(tryAdvanceActor()) {
                    changeState(114, 128);
                }
            }
            break;
        case 115:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawBuildMenu(g);
            drawHud(g);
            break;
        case 116:
            if (!bankLoaded) {
                backdrop.paint(g);
                g.setClip(0, 0, 240, 320);
                drawSprites(g);
                paintSprites(g);
                paintLayers(g);
                drawHud(g);
            }
            if (menuMode == 0) {
                drawBuyMenu(g);
            } else if (menuMode == 1) {
                drawStaffMenu(g);
            } else {
                drawSlideIn(g);
            }
            break;
        case 117:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            paintFrames(g);
            break;
        case 118:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            paintDigits(g);
            break;
        case 119:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawItemChoice(g);
            break;
        case 120:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawItemReward(g);
            drawHud(g);
            break;
        case 121:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawItemMenu(g);
            drawHud(g);
            break;
        case 122:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawCardUse(g);
            drawHud(g);
            break;
        case 123:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            if (players[currentPlayer].paused) {
                chooseAiAction();
            }
            break;
        case 124:
        case 133:
        case 136:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            if (!players[currentPlayer].bubbleActive ) {
                g.setClip(0, 0, 240, 320);
                drawCursor(g);
            }
            drawHud(g);
            break;
        case 125:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawEvent(g);
            break;
        case 126:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);

            if (!checkTriggers()) {
                changeState(126, 114);
            }
            break;
        case 127:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            updateLevel(g);
            break;
        case 128:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            updateEffects();
            changeState(128, 112);
            break;
        case 129:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            onTimeout();
            break;
        case 130:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            animateReturnHome(g);
            drawHud(g);
            break;
        case 131:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawActionMenu(g);
            drawHud(g);
            break;
        case 132:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawItemUseFailure(g);
            drawHud(g);
            break;
        case 134:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawBackgroundPanel(g);
            break;
        case 135:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);

            animatePlayerMove(g);

            drawHud(g);
            break;
        case 137:
            if (players[currentPlayer].lastCard != -1) {
                players[currentPlayer].setIdleSprite();
                buildings[players[currentPlayer].lastCard].lifeTimer =
                        players[currentPlayer].lifeTimer;
                buildings[players[currentPlayer].lastCard]
                        .placeAt(
                                players[currentPlayer].worldX,
                                players[currentPlayer].worldY,
                                players[currentPlayer].drawX,
                                players[currentPlayer].drawY,
                                players[currentPlayer].eventType);
            }
            if (scrollCamera(tileX[players[currentPlayer].lifeTimer],
                    tileY[players[currentPlayer].lifeTimer])) {
                players[currentPlayer].setIdleSprite();
                players[currentPlayer].finished = true;
                dialogIcon = 0;
                screenId = 126;
                players[currentPlayer].moving = false;
                players[currentPlayer].rolled = false;
                players[currentPlayer].turnEnded = false;
            }
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawHud(g);
            break;
        case 138:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                aimActor.advance();
                aimActor.render(g);
            }

            drawHud(g);
            break;
        case 139:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                players[currentPlayer].hasCard = !players[currentPlayer].hasCard;
                players[currentPlayer].setIdleSprite();
                changeState(139, 123);
            }

            drawHud(g);
            break;
        case 140:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            if(!players[currentPlayer].bubbleActive){
                changeState(140, 134);
            }

            drawHud(g);
            break;
        case 141:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            if(!players[currentPlayer].bubbleActive){
                changeState(141, 122);
            }

            drawHud(g);
            break;
        case 142:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);

            drawHospitalStay(g);
            drawHud(g);
            break;
        case 143:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            if(!players[currentPlayer].bubbleActive){
                if(tryAdvanceActor()) {
                    changeState(143, 128);
                }
            }
            drawHud(g);
            break;
        case 144:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            if (!initDone) {
                buildStatusText();
            }
            if (pendingText == null) {
                if (tryAdvanceActor()) {
                    changeState(144, 128);
                }
            } else {
                drawPurchaseMessage(g, pendingText);
            }
            break;
        case 145:
            drawBoard(g);
            break;
        case 146:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawMenuCursor(g);
            break;
        case 147:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawHud(g);
            drawBlinkingArrows(g);
            // scroll the map by direction or number key
            switch (dataOffset) {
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
                if (TileMap.offsetY <= -TileMap.mapPixelHeight) {
                    TileMap.offsetY = -TileMap.mapPixelHeight;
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
                if (TileMap.offsetX <= -TileMap.mapPixelWidth) {
                    TileMap.offsetX = -TileMap.mapPixelWidth;
                }
                break;
            default:
                break;
            }
            break;
        case 148:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            paintAttackAnimation(g);
            drawHud(g);
            break;
        case 149:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawCollect(g);
            break;
        case 150:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawStaying(g);
            break;
        case 151:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawPayment(g);
            break;
        case 152:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawCharacterSelect(g);
            drawHud(g);
            break;
        case 153:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            helpSprite.update();
            helpSprite.paint(g, 50, 100);
            if (helpSprite.frameNumber >= helpSprite.sequence.values.length - 1) {
                players[currentPlayer].anim.setSequence(27);
                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][18], 13);
                checkTurnEnd();
                switch (introChoice) {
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
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            hospitalSprite.update();
            hospitalSprite.paint(g, 120, 100);
            if (hospitalSprite.frameNumber >= hospitalSprite.sequence.values.length - 1) {
                changeState(154, 98);
            }
            break;
        case 155:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);

            drawHud(g);

            if (!players[currentPlayer].bubbleActive) {
                autoAdvanceTicks++;

                if(autoAdvanceTicks<10){
                    drawBackground(g);
                    XMIDlet.world.drawText(g, (characterNames[cellLayouts[currentPlayer][0]] + "破产了")
                            , ((240 - XMIDlet.world.textWidth((characterNames[cellLayouts[currentPlayer][0]] + "破产了")
                            , true)) / 2), 103, 0x006E5D, 0xFFFFFF);
                    XMIDlet.world.drawText(g, "快去瓜分他的地皮吧",((240 - XMIDlet.world.textWidth("快去瓜分他的地皮吧",true)) / 2)
                            , 120, 0x006E5D, 0xFFFFFF);
                } else if (autoAdvanceTicks==10) {
                    autoAdvanceTicks=0;
                    players[currentPlayer].visible = false;
                    if(tryAdvanceActor()) {
                        changeState(155, 128);
                    }
                }
            }

            break;
        case 156:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);

            drawHud(g);

            autoAdvanceTicks++;

            if(autoAdvanceTicks<15){
                drawBackground(g);
                XMIDlet.world.drawText(g, "游戏失败"
                        , ((240 - XMIDlet.world.textWidth("游戏失败"
                        , true)) / 2), 116, 0x006E5D, 0xFFFFFF);

            } else if (autoAdvanceTicks==15) {
                autoAdvanceTicks=0;
                changeState(156, 98);
            }
            break;
        case 157:
            g.drawImage(exitBackground,0,0,0);
            g.setColor(0xFFFFFF);
            XMIDlet.world.drawString("\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee", g,
                    (240 - XMIDlet.world.textWidth("\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee", false)) / 2, 140,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("\u6e38\u620f\u9891\u9053\u5e76\u9000", g,
                    (240 - XMIDlet.world.textWidth("\u6e38\u620f\u9891\u9053\u5e76\u9000", false)) / 2, 155,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("\u51fa\u6e38\u620f\u5417?", g,
                    (240 - XMIDlet.world.textWidth("\u51fa\u6e38\u620f\u5417?", false)) / 2, 170,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("确定", g,
                    3, 300, 0xFFFFFF, 0);
            XMIDlet.world.drawString("返回", g,
                    (240 - XMIDlet.world.textWidth("返回", false))
                            - 3, 300, 0xFFFFFF, 0);

            break;
        case 158:
            g.drawImage(exitBackground,0,0,0);
            g.setColor(0xFFFFFF);
            XMIDlet.world.drawString("更多精彩游戏", g,
                    (240 - XMIDlet.world.textWidth("更多精彩游戏", false)) / 2, 140,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("尽在游戏频道", g,
                    (240 - XMIDlet.world.textWidth("尽在游戏频道", false)) / 2, 160,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("wap.games.example", g,
                    (240 - XMIDlet.world.textWidth("wap.games.example", true)) / 2, 180,
                    0xFFFFFF, 0);
            XMIDlet.world.drawString("确认", g,
                    3, 300, 0xFFFFFF, 0);
            XMIDlet.world.drawString("退出", g,
                    (240 - XMIDlet.world.textWidth("退出", false))
                            - 3, 300, 0xFFFFFF, 0);
            break;
        case 159:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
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

   private void drawSprites(Graphics g) {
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
               g.drawRegion(this.dianquanImage, 40, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            case 20:
               g.drawRegion(this.dianquanImage, 20, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            default:
               g.drawRegion(this.dianquanImage, 0, 0, 20, 16, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
            }
            break;
         case 10:
            g.drawRegion(this.bigBlockImage, 100, 0, 50, 37, 0, tileX[paintOrder[i] - 1] + TileMap.offsetX, tileY[paintOrder[i] - 1] + TileMap.offsetY + 22, 3);
         }
      }

      g.setClip(0, 0, 240, 320);
      switch(this.cardSlot) {
      case 0:
         g.drawImage(this.backgroundImage, 97 + TileMap.offsetX, 761 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 52 + TileMap.offsetX, 329 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 223 + TileMap.offsetX, 587 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(1);
         this.doorSprite.update();
         this.doorSprite.paint(g, 433 + TileMap.offsetX, 352 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(3);
         this.enemySprite.update();
         this.enemySprite.paint(g, 216 + TileMap.offsetX, 167 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(9);
         this.enemySprite.update();
         this.enemySprite.paint(g, 400 + TileMap.offsetX, 470 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 236 + TileMap.offsetX, 713 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 315 + TileMap.offsetX, 680 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 426 + TileMap.offsetX, 757 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 18 + TileMap.offsetX, 258 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 170 + TileMap.offsetX, 444 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 430 + TileMap.offsetX, 810 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 100 + TileMap.offsetX, 458 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 1 + TileMap.offsetX, 403 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 133 + TileMap.offsetX, 154 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 382 + TileMap.offsetX, 134 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 434 + TileMap.offsetX, 485 + TileMap.offsetY + 22);
         break;
      case 1:
         g.drawImage(this.backgroundImage, 191 + TileMap.offsetX, 528 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 530 + TileMap.offsetX, 157 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 406 + TileMap.offsetX, 177 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(2);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 256 + TileMap.offsetX, 307 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 824 + TileMap.offsetX, 230 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(1);
         this.enemySprite.update();
         this.enemySprite.paint(g, 538 + TileMap.offsetX, 288 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(6);
         this.enemySprite.update();
         this.enemySprite.paint(g, 728 + TileMap.offsetX, 662 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(3);
         this.enemySprite.update();
         this.enemySprite.paint(g, 760 + TileMap.offsetX, 759 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(5);
         this.enemySprite.update();
         this.enemySprite.paint(g, 672 + TileMap.offsetX, 780 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 288 + TileMap.offsetX, 115 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 543 + TileMap.offsetX, 386 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 570 + TileMap.offsetX, 586 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 738 + TileMap.offsetX, 576 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 598 + TileMap.offsetX, 686 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 408 + TileMap.offsetX, 808 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 373 + TileMap.offsetX, 382 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 290 + TileMap.offsetX, 431 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 152 + TileMap.offsetX, 900 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 232 + TileMap.offsetX, 896 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 43 + TileMap.offsetX, 945 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 449 + TileMap.offsetX, 378 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 890 + TileMap.offsetX, 544 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 343 + TileMap.offsetX, 675 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 525 + TileMap.offsetX, 777 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 29 + TileMap.offsetX, 776 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 611 + TileMap.offsetX, 940 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(1);
         this.caoSprite.update();
         this.caoSprite.paint(g, 487 + TileMap.offsetX, 895 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 96 + TileMap.offsetX, 459 + TileMap.offsetY + 22);
         break;
      case 2:
         g.drawImage(this.backgroundImage, 523 + TileMap.offsetX, 283 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 648 + TileMap.offsetX, 446 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 878 + TileMap.offsetX, 416 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 864 + TileMap.offsetX, 78 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 1049 + TileMap.offsetX, 551 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(0);
         this.enemySprite.update();
         this.enemySprite.paint(g, 992 + TileMap.offsetX, 248 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(12);
         this.enemySprite.update();
         this.enemySprite.paint(g, 1170 + TileMap.offsetX, 264 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 64 + TileMap.offsetX, 257 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 482 + TileMap.offsetX, 325 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 119 + TileMap.offsetX, 455 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 510 + TileMap.offsetX, 602 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 1118 + TileMap.offsetX, 414 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 387 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 720 + TileMap.offsetX, 365 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 751 + TileMap.offsetX, 460 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 912 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 842 + TileMap.offsetX, 173 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 1033 + TileMap.offsetX, 432 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 973 + TileMap.offsetX, 48 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 174 + TileMap.offsetX, 408 + TileMap.offsetY + 22);
         break;
      case 3:
         g.drawImage(this.backgroundImage, 431 + TileMap.offsetX, 220 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 938 + TileMap.offsetX, 281 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 149 + TileMap.offsetX, 518 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 770 + TileMap.offsetX, 100 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 437 + TileMap.offsetX, 644 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 1061 + TileMap.offsetX, 499 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(6);
         this.enemySprite.update();
         this.enemySprite.paint(g, 236 + TileMap.offsetX, 174 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(2);
         this.enemySprite.update();
         this.enemySprite.paint(g, 159 + TileMap.offsetX, 250 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(8);
         this.enemySprite.update();
         this.enemySprite.paint(g, 324 + TileMap.offsetX, 235 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 185 + TileMap.offsetX, 607 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 260 + TileMap.offsetX, 559 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 658 + TileMap.offsetX, 461 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 757 + TileMap.offsetX, 393 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 812 + TileMap.offsetX, 452 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 798 + TileMap.offsetX, 543 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 927 + TileMap.offsetX, 373 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 1014 + TileMap.offsetX, 138 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 255 + TileMap.offsetX, 336 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 368 + TileMap.offsetX, 65 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 507 + TileMap.offsetX, 47 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 543 + TileMap.offsetX, 426 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 825 + TileMap.offsetX, 245 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 575 + TileMap.offsetX, 127 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(1);
         this.caoSprite.update();
         this.caoSprite.paint(g, 575 + TileMap.offsetX, 301 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 328 + TileMap.offsetX, 451 + TileMap.offsetY + 22);
      }

   }

   private void paintLayers(Graphics g) {
      this.sortActors();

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
      if(this.choiceIndex == 0) {
         XMIDlet.world.drawString("1个", g, 72 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawString("1个", g, 72 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.choiceIndex == 1) {
         XMIDlet.world.drawString("2个", g, 105 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawString("2个", g, 105 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.choiceIndex == 2) {
         XMIDlet.world.drawString("3个", g, 138 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawString("3个", g, 138 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

   }

    // Handles a key press according to the screen currently shown.
    public final void keyPressed(int keyCode) {
        int key = Math.abs(keyCode);
        dataOffset = Math.abs(key);

        screenSwitch:
        switch(screenId) {
            case 91:
                if(key == 11) {
                   return;
                }
                focusOnYes = debugEnabled;
                if(focusOnYes) {
                    switch(y) {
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
                            switch(x) {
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

                bankLoaded = false;
                screenId = y;
                return;
            case 92:
                return;
            case 93:
                if(key == 6) {
                    focusOnYes = true;
                    changeState(93, 92);
                }

                if(key == 7) {
                    focusOnYes = false;
                    changeState(93, 92);
                    return;
                }
                break;
            case 94:
                switch(key) {
                    case 1:
                    case 50:
                        if(cursorIndex > 0) {
                            --cursorIndex;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(cursorIndex < 2) {
                            ++cursorIndex;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(cursorIndex) {
                            case 0:
                                if(!saveSlotNames[0].equals("自动存档")) {
                                    cardSlot = slotLevels[cursorIndex];
                                    scrollX = saveSlotCounts[cursorIndex];
                                    changeState(94, 95);
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                if(!saveSlotNames[1].equals("存档一")) {
                                    cardSlot = slotLevels[cursorIndex];
                                    scrollX = saveSlotCounts[cursorIndex];
                                    changeState(94, 95);
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                if(!saveSlotNames[2].equals("存档二")) {
                                    cardSlot = slotLevels[cursorIndex];
                                    scrollX = saveSlotCounts[cursorIndex];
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
                        if(cursorIndex > 0) {
                            --cursorIndex;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(cursorIndex < 2) {
                            ++cursorIndex;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        saveSlotNames[cursorIndex] = String.valueOf((new StringBuffer(String.valueOf(regionNames[cardSlot]))).append(cursorY2).append("月").append(cursorX2).append("日"));
                        saveSlot(cursorIndex);
                        saveGame(cursorIndex);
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
                        if(!players[currentPlayer].paused) {
                            if(dataIndex == 0) {
                                cardOutcome = randomBelow(5);
                                confirmBar.setSequence(1);
                                confirmBar.loopsLeft = 0;
                                confirmed = true;
                            }

                            if(dataIndex < 16) {
                                return;
                            }

                            if(players[currentPlayer].lastCard == 0) {
                                players[currentPlayer].bank += dataBuffer[cardOutcome];
                            } else if(players[currentPlayer].lastCard == 4) {
                                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][8], 12);
                                applyDamage(currentPlayer, dataBuffer[cardOutcome], 0);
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
                                menuPhase = 0;
                                screenId = 94;
                                return;
                            case 2:
                                x = screenId;
                                changeState(98, 111);
                                return;
                            case 3:
                                changeState(98, 157);
                                return;
                            case 4:
                                x = screenId;
                                changeState(98, 104);
                                return;
                            case 5:
                                x = screenId;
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
                    changeState(104, x);
                }

                if(key == 3 && dialogScroll > 0) {
                    --dialogScroll;
                }

                if(key == 4 && dialogScroll < dialogMax) {
                    ++dialogScroll;
                    return;
                }
                break;
            case 105:
                if(key == 7) {
                    changeState(105, x);
                    return;
                }
                break;
            case 107:
                switch(key) {
                    case 1:
                    case 50:
                        if(frameIndex > 0) {
                            --frameIndex;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(frameIndex < 5) {
                            ++frameIndex;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        switch(frameIndex) {
                            case 0:
                                --cardSlot;
                                if(cardSlot < 0) {
                                    cardSlot = 3;
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                --activeIndex;
                                if(activeIndex < 0) {
                                    activeIndex = 3;
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                --itemOffsets[0];
                                if(itemOffsets[0] < 0) {
                                    itemOffsets[0] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 3:
                                --itemOffsets[1];
                                if(itemOffsets[1] < 0) {
                                    itemOffsets[1] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 4:
                                --itemOffsets[2];
                                if(itemOffsets[2] < 0) {
                                    itemOffsets[2] = 2;
                                    return;
                                }
                                break screenSwitch;
                            case 5:
                                --itemOffsets[3];
                                if(itemOffsets[3] < 0) {
                                    itemOffsets[3] = 2;
                                    return;
                                }
                            default:
                                return;
                        }
                    case 4:
                    case 54:
                        switch(frameIndex) {
                            case 0:
                                ++cardSlot;
                                if(cardSlot > 3) {
                                    cardSlot = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 1:
                                ++activeIndex;
                                if(activeIndex > 3) {
                                    activeIndex = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 2:
                                ++itemOffsets[0];
                                if(itemOffsets[0] > 2) {
                                    itemOffsets[0] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 3:
                                ++itemOffsets[1];
                                if(itemOffsets[1] > 2) {
                                    itemOffsets[1] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 4:
                                ++itemOffsets[2];
                                if(itemOffsets[2] > 2) {
                                    itemOffsets[2] = 0;
                                    return;
                                }
                                break screenSwitch;
                            case 5:
                                ++itemOffsets[3];
                                if(itemOffsets[3] > 2) {
                                    itemOffsets[3] = 0;
                                    return;
                                }
                            default:
                                return;
                        }
                    case 5:
                    case 6:
                    case 53:
                        if(prepareGrid()) {
                            loadCountry(cardSlot);
                            changeState(107, 102);
                            return;
                        }

                        diceValue = 1;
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
                        saveSlotNames[0] = String.valueOf((new StringBuffer(String.valueOf(regionNames[cardSlot]))).append(cursorY2).append("月").append(cursorX2).append("日"));
                        saveSlot(0);
                        saveGame(0);
                        if(focusOnYes) {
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
                    focusOnYes = !focusOnYes;
                    if(focusOnYes) {
                        mainMenuMusic.play(false);
                    } else {
                        mainMenuMusic.stop();
                    }
                }

                if(key == 7) {
                    changeState(111, x);
                    return;
                }
                break;
            case 113:
                if(!dialogOpen) {
                    if(!players[currentPlayer].hasCard) {
                        return;
                    }

                    switch(key) {
                        case 3:
                        case 52:
                            --choiceIndex;
                            if(choiceIndex < 0) {
                                choiceIndex = 2;
                                return;
                            }
                            break screenSwitch;
                        case 4:
                        case 54:
                            ++choiceIndex;
                            if(choiceIndex > 2) {
                                choiceIndex = 0;
                                return;
                            }
                            break screenSwitch;
                        case 5:
                        case 53:
                            if(Player2.stepsLeft != 0) {
                                return;
                            }

                            switch(choiceIndex) {
                                case 0:
                                    backgroundAnim.setSequence(6);
                                    backgroundAnim.update();
                                    break;
                                case 1:
                                    backgroundAnim.setSequence(6);
                                    backgroundAnim.update();
                                    dialogLine2.setSequence(6);
                                    dialogLine2.update();
                                    break;
                                case 2:
                                    backgroundAnim.setSequence(6);
                                    backgroundAnim.update();
                                    dialogLine2.setSequence(6);
                                    dialogLine2.update();
                                    dialogLine3.setSequence(6);
                                    dialogLine3.update();
                            }

                            if(players[currentPlayer].flagQ) {
                                choiceA = 0;
                                --players[currentPlayer].lap;
                                if(players[currentPlayer].lap == 0) {
                                    players[currentPlayer].flagQ = false;
                                }

                                Player2.stepsLeft = choiceA + 1;
                                players[currentPlayer].updateWaypoints();
                                dialogOpen = true;
                                players[currentPlayer].finished = false;
                                return;
                            }

                            if(players[currentPlayer].flagR) {
                                players[currentPlayer].flagR = false;
                                choiceA = footerFrame;
                                Player2.stepsLeft = choiceA + 1;
                                players[currentPlayer].updateWaypoints();
                                dialogOpen = true;
                                players[currentPlayer].finished = false;
                                return;
                            }

                            choiceA = randomBelow(5);
                            choiceB = randomBelow(5);
                            choiceC = randomBelow(5);
                            switch(choiceIndex) {
                                case 0:
                                    Player2.stepsLeft = choiceA + 1;
                                    break;
                                case 1:
                                    Player2.stepsLeft = choiceA + choiceB + 2;
                                    break;
                                case 2:
                                    Player2.stepsLeft = choiceA + choiceB + choiceC + 3;
                            }

                            players[currentPlayer].updateWaypoints();
                            dialogOpen = true;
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
                        if(dialogIcon > 0) {
                            --dialogIcon;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(dialogIcon <= 0) {
                            ++dialogIcon;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(dialogIcon == 1) {
                            if(tryAdvanceActor()) {
                                changeState(114, 128);
                                return;
                            }
                            break screenSwitch;
                        }

                        switch(actionCode) {
                            case 1:
                                if(players[currentPlayer].lastCard == 0) {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] >> 1, 1);
                                } else if(players[currentPlayer].lastCard == 4) {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] * 3 / 2, 1);
                                } else {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer], 1);
                                }

                                if(paused && players[currentPlayer].lastCard != 3) {
                                    if(lotParts[players[currentPlayer].lifeTimer] == 0) {
                                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].lifeTimer];
                                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                    } else if(lotParts[players[currentPlayer].lifeTimer] == 1) {
                                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        tileOwners[players[currentPlayer].lifeTimer + 1] = cellLayouts[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].lifeTimer];
                                        ++tileLevels[players[currentPlayer].lifeTimer + 1];
                                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                        sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);
                                    } else {
                                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].lifeTimer];
                                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                        tileOwners[players[currentPlayer].lifeTimer - 1] = cellLayouts[currentPlayer][0];
                                        ++tileLevels[players[currentPlayer].lifeTimer - 1];
                                        sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);
                                    }
                                }
                                break;
                            case 2:
                                if(players[currentPlayer].lastCard == 0) {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 10, 1);
                                } else if(players[currentPlayer].lastCard == 4) {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] * 3 / 10, 1);
                                } else {
                                    applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 5, 1);
                                }

                                if(paused) {
                                    ++tileLevels[players[currentPlayer].lifeTimer];
                                    sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                }
                                break;
                            case 3:
                                if(players[currentPlayer].lastCard == 0) {
                                    amount >>= 1;
                                } else if(players[currentPlayer].lastCard == 4) {
                                    amount = amount * 15 / 10;
                                }

                                applyDamage(currentPlayer, amount, 0);
                                if(tileOwners[players[currentPlayer].lifeTimer] >= 0) {
                                    players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += amount;
                                }

                                dataSize = 0;
                                dataDone = false;

                                for(int index = 0; index < sprites.length; ++index) {
                                    sprites[index].visible = true;
                                }
                                break;
                            case 5:
                                if(dataIndex == 0) {
                                    cardOutcome = randomBelow(5);
                                    confirmBar.setSequence(1);
                                    confirmBar.loopsLeft = 0;
                                    confirmed = true;
                                }
                                break;
                            case 8:
                                if(dataIndex == 0) {
                                    cardOutcome = randomBelow(3);
                                    confirmBar.setSequence(1);
                                    confirmBar.loopsLeft = 0;
                                    confirmed = true;
                                }
                        }

                        if(actionCode == 7) {
                            if(tileLevels[players[currentPlayer].lifeTimer] == 0) {
                                if(players[currentPlayer].paused) {
                                    buildHouse();
                                    return;
                                }

                                changeState(114, 115);
                                return;
                            }

                            if(players[currentPlayer].lastCard == 0) {
                                applyDamage(currentPlayer, (tilePrices[players[currentPlayer].lifeTimer] >> 1) / 5, 1);
                            } else if(players[currentPlayer].lastCard == 4) {
                                applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer], 1);
                            } else {
                                applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 5, 1);
                            }

                            if(paused) {
                                if(lotParts[players[currentPlayer].lifeTimer] == 1) {
                                    ++tileLevels[players[currentPlayer].lifeTimer];
                                    ++tileLevels[players[currentPlayer].lifeTimer + 1];
                                    sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                    sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);
                                } else {
                                    ++tileLevels[players[currentPlayer].lifeTimer];
                                    ++tileLevels[players[currentPlayer].lifeTimer - 1];
                                    sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                    sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);
                                }

                                if(players[currentPlayer].lastCard == 0 || players[currentPlayer].lastCard == 4 || players[currentPlayer].lastCard == 1 || players[currentPlayer].lastCard == 3) {
                                    changeState(114, 127);
                                    return;
                                }

                                if(buildTypes[players[currentPlayer].lifeTimer] == 3) {
                                    changeState(114, 119);
                                    return;
                                }

                                if(tryAdvanceActor()) {
                                    changeState(114, 128);
                                    return;
                                }
                            }

                            return;
                        }

                        if(actionCode == 3) {
                            if(amount >= 10000) {
                                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][12], 12);
                                changeState(114, 143);
                            } else if(amount >= 4000 && amount < 10000) {
                                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][11], 12);
                                changeState(114, 143);
                            } else if(amount >= 2000 && amount < 4000) {
                                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][10], 12);
                                changeState(114, 143);
                            } else if(players[currentPlayer].lastCard >= 0 && players[currentPlayer].lastCard != 1 && players[currentPlayer].lastCard != 3) {
                                changeState(114, 127);
                            } else if(tryAdvanceActor()) {
                                changeState(114, 128);
                            }

                            amount = 0;
                            return;
                        } else {
                            if(actionCode == 4) {
                                return;
                            }

                            if(actionCode == 5) {
                                if(dataIndex < 16 || players[currentPlayer].paused) {
                                    return;
                                }

                                int prize = randomBelow(6);
                                switch(cardOutcome) {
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

                                if(tryAdvanceActor()) {
                                    changeState(114, 128);
                                    return;
                                }
                            } else {
                                if(actionCode == 8) {
                                    return;
                                }

                                if(actionCode == 6) {
                                    players[currentPlayer].points += tilePrices[players[currentPlayer].lifeTimer];
                                    if(tryAdvanceActor()) {
                                        changeState(114, 128);
                                        return;
                                    }
                                } else if(actionCode == 2) {
                                    if(paused) {
                                        if(players[currentPlayer].lastCard >= 0 && players[currentPlayer].lastCard != 2) {
                                            changeState(114, 127);
                                            return;
                                        }

                                        if(tryAdvanceActor()) {
                                            changeState(114, 128);
                                            return;
                                        }
                                    }
                                } else if(actionCode == 1) {
                                    if(paused) {
                                        if(players[currentPlayer].lastCard >= 0) {
                                            changeState(114, 127);
                                            return;
                                        }

                                        if(tryAdvanceActor()) {
                                            changeState(114, 128);
                                            return;
                                        }
                                    }
                                } else if(actionCode == 10) {
                                    if(tryAdvanceActor()) {
                                        changeState(114, 128);
                                        return;
                                    }
                                } else {
                                    if(players[currentPlayer].lastCard >= 0) {
                                        changeState(114, 127);
                                        return;
                                    }

                                    if(tryAdvanceActor()) {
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
                        --animFrame2;
                        if(animFrame2 < 0) {
                            animFrame2 = 3;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        ++animFrame2;
                        if(animFrame2 > 3) {
                            animFrame2 = 0;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(awaitingPlace) {
                            if(lotParts[currentCardTag] == 1) {
                                buildTypes[currentCardTag] = animFrame2;
                                buildTypes[currentCardTag + 1] = animFrame2;
                                ++tileLevels[currentCardTag];
                                ++tileLevels[currentCardTag + 1];
                                sprites[currentCardTag].update(tileLevels[currentCardTag], buildTypes[currentCardTag], tileOwners[currentCardTag]);
                                sprites[currentCardTag + 1].update(tileLevels[currentCardTag + 1], buildTypes[currentCardTag + 1], tileOwners[currentCardTag + 1]);
                            } else {
                                buildTypes[currentCardTag] = animFrame2;
                                buildTypes[currentCardTag - 1] = animFrame2;
                                ++tileLevels[currentCardTag];
                                ++tileLevels[currentCardTag - 1];
                                sprites[currentCardTag].update(tileLevels[currentCardTag], buildTypes[currentCardTag], tileOwners[currentCardTag]);
                                sprites[currentCardTag - 1].update(tileLevels[currentCardTag - 1], buildTypes[currentCardTag - 1], tileOwners[currentCardTag - 1]);
                            }

                            if(animFrame2 == 3) {
                                changeState(0, 119);
                                return;
                            }

                            awaitingPlace = false;
                            changeState(115, 112);
                            return;
                        }

                        if(players[currentPlayer].lastCard == 0) {
                            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 10, 1);
                        } else if(players[currentPlayer].lastCard == 4) {
                            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] * 3 / 10, 1);
                        } else {
                            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 5, 1);
                        }

                        if(paused && players[currentPlayer].lastCard != 3) {
                            if(lotParts[players[currentPlayer].lifeTimer] == 1) {
                                buildTypes[players[currentPlayer].lifeTimer] = animFrame2;
                                buildTypes[players[currentPlayer].lifeTimer + 1] = animFrame2;
                                ++tileLevels[players[currentPlayer].lifeTimer];
                                ++tileLevels[players[currentPlayer].lifeTimer + 1];
                                sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);
                            } else {
                                buildTypes[players[currentPlayer].lifeTimer] = animFrame2;
                                buildTypes[players[currentPlayer].lifeTimer - 1] = animFrame2;
                                ++tileLevels[players[currentPlayer].lifeTimer];
                                ++tileLevels[players[currentPlayer].lifeTimer - 1];
                                sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                                sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);
                            }
                        }

                        if(animFrame2 == 3) {
                            changeState(114, 119);
                            return;
                        }

                        if(players[currentPlayer].lastCard >= 0 && players[currentPlayer].lastCard != 2 && players[currentPlayer].lastCard != 1) {
                            changeState(114, 127);
                            return;
                        }

                        if(tryAdvanceActor()) {
                            changeState(114, 128);
                            return;
                        }
                        break screenSwitch;
                    case 7:
                        if(tryAdvanceActor()) {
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

                            for(int col = gridCol - 1; col >= 0; --col) {
                                if(searching && cardCostTable[col][1] == 0) {
                                    this.gridCol = col;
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

                            for(int col = gridCol; col >= 0; --col) {
                                if(searching && cardCostTable[col][1] == 0) {
                                    this.gridCol = col;
                                    searching = false;
                                }
                            }
                        }
                        break;
                    case 2:
                    case 56:
                        if(focusArea == 0) {
                            ++gridCol;
                            if(gridCol > 6) {
                                gridCol = 6;
                                focusArea = 1;
                            }

                            try {
                                if(menuMode == 0) {
                                    if(cardCostTable[gridCol][1] == 1) {
                                        keyPressed(2);
                                    }
                                } else if(altSlotStatus[gridCol][1] == 1) {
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
                                if(cardCostTable[gridCol][1] == 0) {
                                    buyCard(cardCostTable[gridCol][0]);
                                }
                            } else {
                                sellCard(itemCursor);
                                itemCursor = 0;
                            }
                        } else if(focusArea == 0) {
                            if(altSlotStatus[gridCol][1] == 0) {
                                buyBonus(altSlotStatus[gridCol][0]);
                            }
                        } else {
                            sellBonus(itemCursor);
                            itemCursor = 0;
                        }
                        break;
                    case 7:
                        if(tryAdvanceActor()) {
                            changeState(116, 128);
                        }
                        break;
                    case 48:
                        if(menuMode != 2) {
                            if(menuMode == 0) {
                                gridSelect = 1;
                            } else {
                                gridSelect = 0;
                            }

                            eventX = -1;
                            scrollTimer = 0;
                            menuMode = 2;
                            gridCol = 0;
                            focusArea = 0;
                            itemCursor = 0;
                        }
                        break;
                    default:
                        break;
                }

                bankLoaded = false;
                return;
            case 117:
                switch(key) {
                    case 1:
                    case 50:
                        autoMode = !autoMode;
                        return;
                    case 2:
                    case 56:
                        autoMode = !autoMode;
                        return;
                    case 5:
                    case 6:
                    case 53:
                        screenId = 118;
                        return;
                    case 7:
                        changeState(117, x);
                    default:
                        return;
                }
            case 118:
                switch(key) {
                    case 5:
                    case 6:
                        amount2 = 0;
                        countMoney();
                        countDigits(amount2);
                        if(autoMode) {
                            players[currentPlayer].bank -= amount2;
                            players[currentPlayer].cash += amount2;
                        } else {
                            players[currentPlayer].bank += amount2;
                            players[currentPlayer].cash -= amount2;
                        }

                        changeState(118, x);
                        return;
                    case 7:
                        changeState(118, x);
                        break;
                    case 35:
                        if(cooldown > 0) {
                            cooldowns[cooldown - 1] = 0;
                            --cooldown;
                            return;
                        }
                        break screenSwitch;
                    case 42:
                        for(int index = 0; index < cooldowns.length; ++index) {
                            cooldowns[index] = 0;
                        }

                        cooldown = 0;
                        return;
                    case 48:
                        cooldowns[cooldown] = 0;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 49:
                        cooldowns[cooldown] = 1;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 50:
                        cooldowns[cooldown] = 2;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 51:
                        cooldowns[cooldown] = 3;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 52:
                        cooldowns[cooldown] = 4;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 53:
                        cooldowns[cooldown] = 5;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 54:
                        cooldowns[cooldown] = 6;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 55:
                        cooldowns[cooldown] = 7;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 56:
                        cooldowns[cooldown] = 8;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
                            return;
                        }
                        break screenSwitch;
                    case 57:
                        cooldowns[cooldown] = 9;
                        ++cooldown;
                        if(calcMoneyDigits()) {
                            cooldowns[cooldown] = 0;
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
                        switch(tileLevels[players[currentPlayer].lifeTimer]) {
                            case -1:
                            case 0:
                            case 1:
                                return;
                            default:
                                if(buildingLevel > 0) {
                                    --buildingLevel;
                                    return;
                                }
                                break screenSwitch;
                        }
                    case 2:
                    case 56:
                        switch(tileLevels[players[currentPlayer].lifeTimer]) {
                            case -1:
                            case 0:
                            case 1:
                                return;
                            case 2:
                                if(buildingLevel <= 0) {
                                    ++buildingLevel;
                                    return;
                                }
                                break;
                            default:
                                if(buildingLevel < 2) {
                                    ++buildingLevel;
                                    return;
                                }
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(buildingLevel) {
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
                        if(awaitingPlace) {
                            awaitingPlace = false;
                            changeState(120, 112);
                            return;
                        }

                        if(tryAdvanceActor()) {
                            changeState(114, 128);
                            return;
                        }
                    default:
                        return;
                }
            case 121:
                isLoading = true;
                switch(key) {
                    case 1:
                    case 50:
                        if(actionCode2 - 4 >= 0) {
                            actionCode2 -= 4;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(actionCode2 + 4 <= players[currentPlayer].cardCount - 1) {
                            actionCode2 += 4;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        if(actionCode2 > 0) {
                            --actionCode2;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(actionCode2 < players[currentPlayer].cardCount - 1) {
                            ++actionCode2;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(players[currentPlayer].cardCount > 0) {
                            actionState = 0;
                            actionPending = false;
                            actionId = players[currentPlayer].cardKinds[actionCode2];
                            players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][actionId + 28], 10);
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
                            switch(actionId) {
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
                                    if(actionPending) {
                                        actionCount = 0;
                                        players[targetPlayer].setMessage(cardNames[cellLayouts[targetPlayer][0]][16], 10);
                                        changeState(122, 130);
                                        break;
                                    }
                                    changeState(122, 112);
                                    break;
                                default:
                                    break;
                            }

                            actionState = 0;
                            actionPending = false;
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            case 123:
                if(!players[currentPlayer].paused) {
                    switch(key) {
                        case 1:
                        case 50:
                            if(currentSlot >= 3) {
                                currentSlot -= 3;
                                cards[currentSlot].setSequence(currentSlot + 12);
                                return;
                            }
                            break screenSwitch;
                        case 2:
                        case 56:
                            if(currentSlot < 3) {
                                currentSlot += 3;
                                cards[currentSlot].setSequence(currentSlot + 12);
                                return;
                            }
                            break screenSwitch;
                        case 3:
                        case 52:
                            if(currentSlot > 0) {
                                --currentSlot;
                                cards[currentSlot].setSequence(currentSlot + 12);
                                return;
                            }
                            break screenSwitch;
                        case 4:
                        case 54:
                            if(currentSlot < 5) {
                                ++currentSlot;
                                cards[currentSlot].setSequence(currentSlot + 12);
                                return;
                            }
                            break screenSwitch;
                        case 5:
                        case 6:
                        case 53:
                            switch(currentSlot) {
                                case 0:
                                    if(players[currentPlayer].visible2) {
                                        players[currentPlayer].visible2 = false;
                                        players[currentPlayer].finished = true;
                                        dialogIcon = 0;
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
                        if(forwardDirections[currentCardTag] != 7 && forwardDirections[currentCardTag] != 8) {
                            if(backwardDirections[currentCardTag] == 7 || backwardDirections[currentCardTag] == 8) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > tileCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                        return;
                    case 2:
                    case 56:
                        if(forwardDirections[currentCardTag] != 3 && forwardDirections[currentCardTag] != 4) {
                            if(backwardDirections[currentCardTag] == 3 || backwardDirections[currentCardTag] == 4) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > tileCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                        return;
                    case 3:
                    case 52:
                        if(forwardDirections[currentCardTag] != 1 && forwardDirections[currentCardTag] != 5) {
                            if(backwardDirections[currentCardTag] == 1 || backwardDirections[currentCardTag] == 5) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > tileCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                        return;
                    case 4:
                    case 54:
                        if(forwardDirections[currentCardTag] != 2 && forwardDirections[currentCardTag] != 6) {
                            if(backwardDirections[currentCardTag] == 2 || backwardDirections[currentCardTag] == 6) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = tileCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > tileCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                        return;
                    case 5:
                    case 6:
                    case 53:
                        switch(actionId) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 10:
                                useItem(actionId, false);
                                actionState = 1;
                                changeState(124, 122);
                                return;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                if(checkOverlap(currentCardTag)) {
                                    changeState(124, 152);
                                    return;
                                }

                                useItem(actionId, false);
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
                isLoading = true;
                switch(key) {
                    case 1:
                    case 50:
                        if(actionCode2 - 4 >= 0) {
                            actionCode2 -= 4;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(actionCode2 + 4 <= players[currentPlayer].itemCount - 1) {
                            actionCode2 += 4;
                            return;
                        }
                        break screenSwitch;
                    case 3:
                    case 52:
                        if(actionCode2 > 0) {
                            --actionCode2;
                            return;
                        }
                        break screenSwitch;
                    case 4:
                    case 54:
                        if(actionCode2 < players[currentPlayer].itemCount - 1) {
                            ++actionCode2;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        if(players[currentPlayer].itemCount > 0) {
                            aiActionType = players[currentPlayer].itemKinds[actionCode2];
                            switch(aiActionType) {
                                case 0:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][20], 12);
                                    removeBonus(actionCode2);
                                    changeState(131, 138);
                                    break;
                                case 1:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][21], 12);
                                    changeState(131, 133);
                                    break;
                                case 2:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][22], 12);
                                    changeState(131, 133);
                                    break;
                                case 3:
                                    if(players[currentPlayer].hasCard) {
                                        players[currentPlayer].hasCard = !players[currentPlayer].hasCard;
                                        players[currentPlayer].setIdleSprite();
                                        changeState(131, 123);
                                        return;
                                    }

                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][24], 12);
                                    changeState(131, 139);
                                    break;
                                case 4:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][23], 12);
                                    changeState(131, 140);
                                    break;
                                case 5:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][25], 12);
                                    changeState(131, 133);
                                    break;
                                case 6:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][26], 12);
                                    changeState(131, 136);
                                    break;
                                case 7:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][27], 12);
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
                        actionPending = false;
                        switch(aiActionType) {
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
                            if(forwardDirections[currentCardTag] != 7 && forwardDirections[currentCardTag] != 8) {
                                if(backwardDirections[currentCardTag] == 7 || backwardDirections[currentCardTag] == 8) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 2:
                        case 56:
                            if(forwardDirections[currentCardTag] != 3 && forwardDirections[currentCardTag] != 4) {
                                if(backwardDirections[currentCardTag] == 3 || backwardDirections[currentCardTag] == 4) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 3:
                        case 52:
                            if(forwardDirections[currentCardTag] != 1 && forwardDirections[currentCardTag] != 5) {
                                if(backwardDirections[currentCardTag] == 1 || backwardDirections[currentCardTag] == 5) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 4:
                        case 54:
                            if(forwardDirections[currentCardTag] != 2 && forwardDirections[currentCardTag] != 6) {
                                if(backwardDirections[currentCardTag] == 2 || backwardDirections[currentCardTag] == 6) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 5:
                        case 6:
                        case 53:
                            switch(aiActionType) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    queueEffect(aiActionType, currentCardTag);
                                    if(actionPending) {
                                        changeState(133, 112);
                                        return;
                                    }
                                    changeState(133, 132);
                                    return;
                                case 4:
                                    changeState(133, 113);
                                    return;
                                case 5:
                                    if(tileOwners[currentCardTag] == cellLayouts[currentPlayer][0]) {
                                        removeBonus(actionCode2);
                                        awaitingPlace = true;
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
                        --footerFrame;
                        if(footerFrame < 0) {
                            footerFrame = 5;
                        }

                        backgroundAnim.selectSequence(footerFrame);
                        return;
                    case 4:
                    case 54:
                        ++footerFrame;
                        if(footerFrame > 5) {
                            footerFrame = 0;
                        }

                        backgroundAnim.selectSequence(footerFrame);
                        return;
                    case 5:
                    case 6:
                    case 53:
                        removeBonus(actionCode2);
                        players[currentPlayer].flagQ = false;
                        players[currentPlayer].flagR = true;
                        players[currentPlayer].visible2 = false;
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
                            if(forwardDirections[currentCardTag] != 7 && forwardDirections[currentCardTag] != 8) {
                                if(backwardDirections[currentCardTag] == 7 || backwardDirections[currentCardTag] == 8) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 2:
                        case 56:
                            if(forwardDirections[currentCardTag] != 3 && forwardDirections[currentCardTag] != 4) {
                                if(backwardDirections[currentCardTag] == 3 || backwardDirections[currentCardTag] == 4) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 3:
                        case 52:
                            if(forwardDirections[currentCardTag] != 1 && forwardDirections[currentCardTag] != 5) {
                                if(backwardDirections[currentCardTag] == 1 || backwardDirections[currentCardTag] == 5) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 4:
                        case 54:
                            if(forwardDirections[currentCardTag] != 2 && forwardDirections[currentCardTag] != 6) {
                                if(backwardDirections[currentCardTag] == 2 || backwardDirections[currentCardTag] == 6) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = tileCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > tileCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(tileX[currentCardTag], tileY[currentCardTag]);
                            return;
                        case 5:
                        case 6:
                        case 53:
                            switch(aiActionType) {
                                case 6:
                                    players[currentPlayer].lifeTimer = currentCardTag;
                                    players[currentPlayer].worldX = tileX[currentCardTag];
                                    players[currentPlayer].worldY = tileY[currentCardTag];
                                    if(players[currentPlayer].lastCard != -1) {
                                        players[currentPlayer].setIdleSprite();
                                        buildings[players[currentPlayer].lastCard].lifeTimer = players[currentPlayer].lifeTimer;
                                        buildings[players[currentPlayer].lastCard].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].eventType);
                                    }

                                    removeBonus(actionCode2);
                                    changeState(136, 137);
                                    break;
                                case 7:
                                    centerIndex = currentCardTag;
                                    removeBonus(actionCode2);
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
                        --menuChoice;
                        if(menuChoice <= 0) {
                            menuChoice = 0;
                        }
                        break;
                    case 4:
                    case 54:
                        ++menuChoice;
                        if(menuChoice >= scrollX - 1) {
                            menuChoice = scrollX - 1;
                        }
                        break;
                    case 7:
                        changeState(145, 123);
                }

                bankLoaded = false;
                return;
            case 146:
                switch(key) {
                    case 1:
                    case 50:
                        if(menuIndex2 > 0) {
                            --menuIndex2;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        if(menuIndex2 < 4) {
                            ++menuIndex2;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        switch(menuIndex2) {
                            case 0:
                                changeState(146, 123);
                                return;
                            case 1:
                                menuPhase = 1;
                                changeState(146, 96);
                                return;
                            case 2:
                                focusOnYes = !focusOnYes;
                                if(focusOnYes) {
                                    currentMusic.play(false);
                                    return;
                                }

                                currentMusic.stop();
                                return;
                            case 3:
                                x = screenId;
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
                if(!players[currentPlayer].paused) {
                    switch(key) {
                        case 5:
                        case 6:
                        case 53:
                            applyDamage(currentPlayer, amount, 0);
                            players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += amount;
                            players[currentPlayer].visible = false;
                            if(players[currentPlayer].lastCard >= 0) {
                                buildings[players[currentPlayer].lastCard].playFinish();
                                players[currentPlayer].lastCard = -1;
                            }

                            players[currentPlayer].locked = true;
                            players[currentPlayer].extra = cardOutcome + 1;
                            if(tryAdvanceActor()) {
                                changeState(149, 128);
                                return;
                            }
                        default:
                            return;
                    }
                }
                break;
            case 151:
                if(!players[currentPlayer].paused) {
                    if(players[currentPlayer].lastCard == 0) {
                        amount >>= 1;
                        applyDamage(currentPlayer, amount, 0);
                        players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += amount;
                        changeState(114, 127);
                        return;
                    }

                    if(players[currentPlayer].lastCard == 2) {
                        changeState(114, 127);
                        return;
                    }

                    if(players[currentPlayer].lastCard == 4) {
                        amount = amount * 3 / 2;
                        applyDamage(currentPlayer, amount, 0);
                        players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += amount;
                        changeState(114, 127);
                        return;
                    }

                    applyDamage(currentPlayer, amount, 0);
                    players[findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += amount;
                    if(tryAdvanceActor()) {
                        changeState(151, 128);
                        return;
                    }
                }
                break;
            case 152:
                switch(key) {
                    case 1:
                    case 50:
                        --buildingLevel;
                        if(buildingLevel < 0) {
                            buildingLevel = eligibleIds.length - 1;
                            return;
                        }
                        break screenSwitch;
                    case 2:
                    case 56:
                        ++buildingLevel;
                        if(buildingLevel > eligibleIds.length - 1) {
                            buildingLevel = 0;
                            return;
                        }
                        break screenSwitch;
                    case 5:
                    case 6:
                    case 53:
                        targetPlayer = eligibleIds[buildingLevel];
                        useItem(actionId, true);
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
        dataOffset = -1000;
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
                    if (cursorIndex == 0) {
                        keyPressed(6);
                    } else {
                        cursorIndex = 0;
                    }
                }
                if (x > 64 && x < 176 && y > 145 && y < 177) {
                    if (cursorIndex == 1) {
                        keyPressed(6);
                    } else {
                        cursorIndex = 1;
                    }
                }
                if (x > 64 && x < 176 && y > 179 && y < 214) {
                    if (cursorIndex == 2) {
                        keyPressed(6);
                        return;
                    }
                    cursorIndex = 2;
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
                    frameIndex = 0;
                } else if (y > 95 && y < 129) {
                    frameIndex = 1;
                } else if (y > 137 && y < 168) {
                    frameIndex = 2;
                } else if (y > 176 && y < 206) {
                    frameIndex = 3;
                } else if (y > 216 && y < 245) {
                    frameIndex = 4;
                } else if (y > 255 && y < 284) {
                    frameIndex = 5;
                }
                switch (frameIndex) {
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
                            if (y > 49 + i * 26 && y < 75 + i * 26 && cardCostTable[i][1] != 1) {
                                gridCol = i;
                                bankLoaded = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].cardCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                bankLoaded = false;
                            }
                        }
                    }
                    if (x > 120 && y > 56 && x < 140 && y < 108) {
                        keyPressed(48);
                    }
                } else if (menuMode == 1) {
                    if (focusArea == 0) {
                        for (int i = 0; i < 7; i++) {
                            if (y > 49 + i * 26 && y < 75 + i * 26 && altSlotStatus[i][1] != 1) {
                                gridCol = i;
                                bankLoaded = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].itemCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                bankLoaded = false;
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
                    autoMode = true;
                }
                if (x > 79 && x < 162 && y > 157 && y < 198) {
                    autoMode = false;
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
                        actionCode2 = i;
                        isLoading = true;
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
                    if (currentSlot == 0) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 0;
                    cards[currentSlot].setSequence(currentSlot + 12);
                    return;
                }
                if (x > 162 && x <= 200 && y >= 243 && y <= 283) {
                    if (currentSlot == 1) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 1;
                    cards[currentSlot].setSequence(currentSlot + 12);
                    return;
                }
                if (x > 200 && x <= 240 && y >= 243 && y <= 283) {
                    if (currentSlot == 2) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 2;
                    cards[currentSlot].setSequence(currentSlot + 12);
                    return;
                }
                if (x >= 126 && x <= 162 && y >= 283 && y <= 320) {
                    if (currentSlot == 3) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 3;
                    cards[currentSlot].setSequence(currentSlot + 12);
                    return;
                }
                if (x > 162 && x <= 200 && y >= 283 && y <= 320) {
                    if (currentSlot == 4) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 4;
                    cards[currentSlot].setSequence(currentSlot + 12);
                    return;
                }
                if (x > 200 && x <= 240 && y >= 283 && y <= 320) {
                    if (currentSlot == 5) {
                        keyPressed(53);
                        return;
                    }
                    currentSlot = 5;
                    cards[currentSlot].setSequence(currentSlot + 12);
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
                        actionCode2 = i;
                        isLoading = true;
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
                        menuChoice = 0;
                        bankLoaded = false;
                    } else if (x > 60 && x < 120) {
                        menuChoice = 1;
                        bankLoaded = false;
                    } else if (x > 120 && x < 180) {
                        if (scrollX >= 3) {
                            menuChoice = 2;
                            bankLoaded = false;
                        }
                    } else if (x > 180 && x < 240 && scrollX >= 4) {
                        menuChoice = 3;
                        bankLoaded = false;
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
                            menuIndex2 = i;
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
        dataOffset = -1000;
    }

    // non-negative random value in 0..i
    private int randomBelow(int i) {
        return (random.nextInt() % (i + 1) + (i + 1)) % (i + 1);
    }

    private int drawCard() {
        int i;
        byte byte0;
        do {
            i = randomBelow(chanceData.length - deckPos - 1);
            byte0 = chanceData[i];
        } while (isReserved(byte0));
        System.arraycopy(chanceData, i + 1, chanceData, i, (chanceData.length - i) - 1);
        deckPos++;
        if (deckPos >= 44) {
            chanceData = new byte[50];
            for (byte byte1 = 0; byte1 < chanceData.length; byte1++) {
                chanceData[byte1] = (byte) (byte1 + 6);
            }

            deckPos = 0;
        }
        return byte0;
    }

    private boolean isReserved(int i) {
        boolean flag = false;
        try {
            for (int j = 0; j < buildings.length; j++) {
                if (i == buildings[j].lifeTimer) {
                    flag = true;
                }
            }

            for (int j = 0; j < players.length; j++) {
                if (i == players[j].lifeTimer) {
                    flag = true;
                }
            }

            for (int k = 0; k < cardEffects.length; k++) {
                if (i == cardEffects[k].index) {
                    flag = true;
                }
            }

            return flag;
        } catch (Exception exception) {
            return false;
        }
    }

    private void saveSlot(int i) {
        RecordStore recordstore;
        recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("DFWBASE", true);
            recordstore.closeRecordStore();
            RecordStore.deleteRecordStore("DFWBASE");
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            slotLevels[i] = cardSlot;
            saveSlotCounts[i] = scrollX;

            for (int j = 0; j < saveSlotNames.length; j++) {
                dataoutputstream.writeUTF(saveSlotNames[j]);
                dataoutputstream.writeInt(slotLevels[j]);
                dataoutputstream.writeInt(saveSlotCounts[j]);
            }

            byte abyte0[] = bytearrayoutputstream.toByteArray();
            recordstore = null;
            recordstore = RecordStore.openRecordStore("DFWBASE", true);
            recordstore.addRecord(abyte0, 0, abyte0.length);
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
            dataoutputstream.writeInt(cursorY2);
            dataoutputstream.writeInt(cursorX2);
            dataoutputstream.writeInt(currentPlayer);
            dataoutputstream.writeInt(TileMap.offsetX);
            dataoutputstream.writeInt(TileMap.offsetY);
            for (int j = 0; j < cellLayouts.length; j++) {
                dataoutputstream.writeInt(cellLayouts[j][0]);
                dataoutputstream.writeInt(cellLayouts[j][1]);
            }

            for (int k = 0; k < players.length; k++) {
                dataoutputstream.writeInt(players[k].worldX);
                dataoutputstream.writeInt(players[k].worldY);
                dataoutputstream.writeInt(players[k].drawX);
                dataoutputstream.writeInt(players[k].drawY);
                dataoutputstream.writeInt(players[k].lifeTimer);
                dataoutputstream.writeInt(players[k].eventType);
                dataoutputstream.writeInt(Player2.stepsLeft);
                dataoutputstream.writeInt(players[k].lastCard);
                dataoutputstream.writeInt(players[k].cardIndex);
                dataoutputstream.writeInt(players[k].pendingAction);
                dataoutputstream.writeInt(players[k].extra);
                dataoutputstream.writeInt(players[k].lap);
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

                dataoutputstream.writeBoolean(players[k].paused);
                dataoutputstream.writeBoolean(players[k].moving);
                dataoutputstream.writeBoolean(players[k].turnEnded);
                dataoutputstream.writeBoolean(players[k].rolled);
                dataoutputstream.writeBoolean(players[k].finished);
                dataoutputstream.writeBoolean(players[k].showBubble);
                dataoutputstream.writeBoolean(players[k].locked);
                dataoutputstream.writeBoolean(players[k].bonus);
                dataoutputstream.writeBoolean(players[k].visible2);
                dataoutputstream.writeBoolean(players[k].flagQ);
                dataoutputstream.writeBoolean(players[k].flagR);
                dataoutputstream.writeBoolean(players[k].hasCard);
                dataoutputstream.writeBoolean(players[k].reverse);
                dataoutputstream.writeBoolean(players[k].visible);
            }

            for (int l = 0; l < buildings.length; l++) {
                dataoutputstream.writeInt(buildings[l].lifeTimer);
                dataoutputstream.writeBoolean(buildings[l].busy);
                dataoutputstream.writeInt(buildings[l].targetIndex);
                dataoutputstream.writeInt(buildings[l].activeState);
                dataoutputstream.writeInt(buildings[l].pendingAction);
                dataoutputstream.writeInt(buildings[l].worldX);
                dataoutputstream.writeInt(buildings[l].worldY);
            }

            dataoutputstream.writeInt(effectCount);
            for (int i1 = 0; i1 < effectCount; i1++) {
                dataoutputstream.writeInt(cardEffects[i1].index);
                dataoutputstream.writeInt(cardEffects[i1].state);
                dataoutputstream.writeBoolean(cardEffects[i1].changed);
            }

            for (int i1 = 0; i1 < tileCount; i1++) {
                dataoutputstream.writeInt(tileOwners[i1]);
                dataoutputstream.writeInt(tileLevels[i1]);
                dataoutputstream.writeInt(buildTypes[i1]);
            }

            byte abyte0[] = bytearrayoutputstream.toByteArray();
            recordstore = null;
            recordstore = RecordStore.openRecordStore("DFWGAME_" + i, true);
            recordstore.addRecord(abyte0, 0, abyte0.length);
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
				slotLevels[i] = dis.readInt();
				saveSlotCounts[i] = dis.readInt();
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
			cursorY2 = dis.readInt();
			cursorX2 = dis.readInt();
			currentPlayer = dis.readInt();
			TileMap.offsetX = dis.readInt();
			TileMap.offsetY = dis.readInt();
			for (int i = 0; i < cellLayouts.length; i++) {
				cellLayouts[i][0] = dis.readInt();
				cellLayouts[i][1] = dis.readInt();
			}
			for (int i = 0; i < players.length; i++) {
				players[i].worldX = dis.readInt();
				players[i].worldY = dis.readInt();
				players[i].drawX = dis.readInt();
				players[i].drawY = dis.readInt();
				players[i].lifeTimer = dis.readInt();
				players[i].eventType = dis.readInt();
				Player2.stepsLeft = dis.readInt();
				players[i].lastCard = dis.readInt();
				players[i].cardIndex = dis.readInt();
				players[i].pendingAction = dis.readInt();
				players[i].extra = dis.readInt();
				players[i].lap = dis.readInt();
				players[i].cash = dis.readInt();
				players[i].bank = dis.readInt();
				players[i].points = dis.readInt();
				players[i].cardCount = dis.readInt();
				for (int k = 0; k < players[i].cardKinds.length; k++)
					players[i].cardKinds[k] = dis.readInt();
				players[i].itemCount = dis.readInt();
				for (int k = 0; k < players[i].itemKinds.length; k++)
					players[i].itemKinds[k] = dis.readInt();
				players[i].paused = dis.readBoolean();
				players[i].moving = dis.readBoolean();
				players[i].turnEnded = dis.readBoolean();
				players[i].rolled = dis.readBoolean();
				players[i].finished = dis.readBoolean();
				players[i].showBubble = dis.readBoolean();
				players[i].locked = dis.readBoolean();
				players[i].bonus = dis.readBoolean();
				players[i].visible2 = dis.readBoolean();
				players[i].flagQ = dis.readBoolean();
				players[i].flagR = dis.readBoolean();
				players[i].hasCard = dis.readBoolean();
				players[i].reverse = dis.readBoolean();
				players[i].visible = dis.readBoolean();
			}
			for (int i = 0; i < buildings.length; i++) {
				buildings[i].lifeTimer = dis.readInt();
				buildings[i].busy = dis.readBoolean();
				buildings[i].targetIndex = dis.readInt();
				buildings[i].activeState = dis.readInt();
				buildings[i].pendingAction = dis.readInt();
				buildings[i].worldX = dis.readInt();
				buildings[i].worldY = dis.readInt();
			}
			effectCount = dis.readInt();
			for (int i = 0; i < effectCount; i++) {
				cardEffects[i].index = dis.readInt();
				cardEffects[i].state = dis.readInt();
				cardEffects[i].changed = dis.readBoolean();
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
				frameImageA = null;
				frameImageB = null;
				frameImageD = null;
				for (int i = 0; i < effectImages.length; i++) effectImages[i] = null;
				effectImages = null;
				break;
			case 94:
			case 96:
				backgrounds[1] = null;
				break;
			case 95:
			case 102:
				loadingImage = null;
				if (focusOnYes) { mainMenuMusic.stop(); currentMusic.play(false); }
				break;
			case 97:
			case 114:
				cardSprite = null;
				confirmBar = null;
				tigerImage = null;
				break;
			case 98:
				backgrounds[1] = null;
				mainImage = null;
				for (int i = 0; i < menuItems.length; i++) menuItems[i] = null;
				clearCaches();
				break;
			case 107:
				for (int i = 0; i < panelImages.length; i++) panelImages[i] = null;
				break;
			case 109:
				buttonImages[9] = null;
				buttonImages[10] = null;
				for (int i = 0; i < cardEffects.length; i++) cardEffects[i] = null;
				effectCount = 0;
				clearCaches();
				break;
			case 116:
				iconImages[1] = null;
				iconImages[2] = null;
				iconImages[3] = null;
				iconImages[4] = null;
				break;
			case 117:
			case 118:
				bankImages[0] = null;
				bankImages[2] = null;
				bankImages[3] = null;
				cooldown = 0;
				for (int i = 0; i < cooldowns.length; i++) cooldowns[i] = 0;
				autoMode = true;
				break;
			case 125:
				chanceIndex = -1;
				chanceCount = 0;
				break;
			case 127:
				chanceCount = 0;
				break;
			case 128:
				chanceIndex = -1;
				chanceCount = 0;
				break;
			case 129:
				jailFlag = -1;
				chanceIndex = -1;
				chanceCount = 0;
				break;
			case 130:
				targetPlayer = -1;
				break;
			case 145:
				buttonImages[5] = null;
				buttonImages[6] = null;
				buttonImages[7] = null;
				break;
			case 149:
			case 151:
				amount = 0;
				break;
			case 153:
				helpSprite = null;
				clearCaches();
				break;
			case 154:
				hospitalSprite = null;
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
				cursorIndex = 0;
				try {
					backgrounds[1] = Image.createImage("/image/logobw.png");
				} catch (Exception e) {
				}
				break;
			case 95:
				fadeStep = 0;
				fadeTarget = 0;
				fadeAlpha = 0;
				try {
					loadingImage = Image.createImage("/UI/load.png");
					buildingSprite = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 96:
				cursorIndex = 0;
				break;
			case 97:
				cardSprite = new Animation(tiger1ImagePaths, machineCrdPaths[0], null);
				confirmBar = new Animation(tiger2ImagePaths, stickCrdPaths[0], null);
				try {
					tigerImage = Image.createImage("/Actor/tiger_3.png");
				} catch (IOException e) {
				}
				confirmBar.setSequence(0);
				cardSprite.setSequence(0);
				cardOutcome = 0;
				dataIndex = 0;
				confirmed = false;
				confirmBar.loopsLeft = -1;
				cardSprite.loopsLeft = -1;
				break;
			case 98:
				currentPlayer = 0;
				scrollX = 0;
				scrollY = 0;
				scrollSpeed = 0;
				menuItems = new Animation[7];
				try {
					backgrounds[1] = Image.createImage("/image/logobw.png");
					mainImage = Image.createImage("/image/touming.png");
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
				activeIndex = 2;
				itemOffsets[0] = 0;
				itemOffsets[1] = 1;
				itemOffsets[2] = 2;
				itemOffsets[3] = 2;
				break;
			case 102:
				try {
					loadingImage = Image.createImage("/UI/load.png");
					buildingSprite = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 104:
				menuLabels = DrawUtil.wrapText(helpText, 200, '\n', XMIDlet.world);
				linesPerPage = 18;
				dialogMax = menuLabels.length / linesPerPage;
				if ((menuLabels.length % linesPerPage) == 0) {
					dialogMax--;
				}
				dialogScroll = 0;
				break;
			case 105:
				menuLabels = DrawUtil.wrapText(aboutText, 200, '\n', XMIDlet.world);
				break;
			case 107:
				panelImages = new Image[8];
				try {
					for (int i = 0; i < panelImages.length; i++) {
						panelImages[i] = Image.createImage("/UI/chose_" + (i + 1) + ".png");
					}
				} catch (Exception e) {
				}
				break;
			case 113:
				// dice roll
				choiceIndex = 0;
				Player2.stepsLeft = 0;
				if (!players[currentPlayer].hasCard && Player2.stepsLeft == 0) {
					backgroundAnim.setSequence(6);
					backgroundAnim.clampFrame();
					if (players[currentPlayer].flagQ) {
						choiceA = 0;
						players[currentPlayer].lap--;
						if (players[currentPlayer].lap == 0) {
							players[currentPlayer].flagQ = false;
						}
						Player2.stepsLeft = choiceA + 1;
						players[currentPlayer].updateWaypoints();
						dialogOpen = true;
						players[currentPlayer].finished = false;
						break;
					}
					if (players[currentPlayer].flagR) {
						players[currentPlayer].flagR = false;
						choiceA = footerFrame;
						Player2.stepsLeft = choiceA + 1;
						players[currentPlayer].updateWaypoints();
						dialogOpen = true;
						players[currentPlayer].finished = false;
						break;
					}
					choiceA = randomBelow(5);
					Player2.stepsLeft = choiceA + 1;
					players[currentPlayer].updateWaypoints();
					dialogOpen = true;
					players[currentPlayer].finished = false;
				}
				break;
			case 116:
				animStep = 0;
				bankLoaded = false;
				try {
					iconImages[1] = Image.createImage("/image/ui_2.png");
					iconImages[2] = Image.createImage("/image/ui_3.png");
					iconImages[3] = Image.createImage("/image/ui_4.png");
					iconImages[4] = Image.createImage("/image/ui_5.png");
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
				buildingLevel = 0;
				break;
			case 121:
			case 131:
				isLoading = true;
				actionCode2 = 0;
				break;
			case 123:
				actionLocked = false;
				currentSlot = 0;
				cards[0].setSequence(12);
				break;
			case 124:
			case 133:
			case 136:
				currentCardTag = players[currentPlayer].lifeTimer;
				break;
			case 125:
			case 127:
			case 129:
				chanceCount = 0;
				break;
			case 128:
				jailFlag = -1;
				chanceCount = 0;
				paused = false;
				break;
			case 130:
				bankIndex = 0;
				animX = 250;
				animY = players[targetPlayer].drawY - 15;
				break;
			case 134:
				backgroundAnim.setSequence(1);
				break;
			case 135:
				aimX = 240;
				aimY = buildingSpotY[currentCardTag] + TileMap.offsetY;
				aimSprite.setSequence(0);
				break;
			case 138:
				aimActor.lifeTimer = players[currentPlayer].lifeTimer;
				aimActor.reverse = players[currentPlayer].reverse;
				aimActor.stepCount = 0;
				aimActor.updateWaypoints();
				aimActor.finished = false;
				aimActor.drawX = players[currentPlayer].drawX;
				aimActor.drawY = players[currentPlayer].drawY;
				Player2.stepsLeft = 10;
				aimActor.setIdleSprite();
				break;
			case 144:
				cursorX = 0;
				initDone = false;
				pendingText = null;
				break;
			case 145:
				bankLoaded = false;
				for (int i = 0; i < players.length; i++) {
					players[i].scoreA = 0;
					players[i].scoreB = 0;
					players[i].scoreC = 0;
				}
				tallyHits();
				try {
					buttonImages[5] = Image.createImage("/UI/ui_6.png");
					buttonImages[6] = Image.createImage("/UI/ui_7.png");
					buttonImages[7] = Image.createImage("/UI/ui_8.png");
				} catch (IOException e) {
				}
				break;
			case 146:
				menuIndex2 = 0;
				try {
					buttonImages[9] = Image.createImage("/UI/ui_10.png");
					buttonImages[10] = Image.createImage("/UI/ui_11.png");
				} catch (IOException e) {
				}
				break;
			case 147:
				blinkFrame = 0;
				break;
			case 148:
				confirmSprite.setSequence(0);
				confirmSprite.clampFrame();
				confirmSprite.loopsLeft = 0;
				break;
			case 149:
				// price depends on the tile's level and the upgrade level
				switch (tileLevels[players[currentPlayer].lifeTimer]) {
					case 1:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) >> 2;
						break;
					case 2:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) * 3 / 5;
						break;
					default:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) * 5 / 4;
						break;
				}
				break;
			case 151:
				switch (tileLevels[players[currentPlayer].lifeTimer]) {
					case 1:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) >> 1;
						break;
					case 2:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) * 6 / 5;
						break;
					default:
						amount = tilePrices[players[currentPlayer].lifeTimer] * (cardOutcome + 1) * 5 / 2;
						break;
				}
				break;
			case 152:
				buildingLevel = 0;
				if (actionId != 7 && actionId != 8 && actionId != 9) {
					break;
				}
				// remove the current player from the waiting list
				int[] _temp = new int[eligibleIds.length];
				System.arraycopy(eligibleIds, 0, _temp, 0, eligibleIds.length);
				for (int i = 0; i < _temp.length; i++) {
					if (_temp[i] == currentPlayer) {
						System.arraycopy(_temp, i + 1, _temp, i, _temp.length - i - 1);
						eligibleIds = null;
						eligibleIds = new int[_temp.length - 1];
						System.arraycopy(_temp, 0, eligibleIds, 0, _temp.length - 1);
					}
				}
				break;
			case 153:
				helpSprite = new Animation(helpTextPaths, helpCrdPaths[0], null);
				break;
			case 154:
				hospitalSprite = new Animation(hospitalNames, hospitalTexts[0], null);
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
		g.fillRect(0, 0, 240, 320);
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
		g.setClip(0, 0, 240, 320);
	}

	private void drawModeMenu(Graphics g) {
		g.setColor(2367809);
		g.fillRect(0, 0, 240, 320);
		for (int i = 0; i < modeNames.length; i++) {
			if (modeIndex == i) {
				XMIDlet.world.drawStringColor(modeNames[i], g, (240 - XMIDlet.world.textWidth(modeNames[i], false)) / 2, 145 + i * 30, -1, 0, 16777215, 16711680);
			} else {
				XMIDlet.world.drawStringColor(modeNames[i], g, (240 - XMIDlet.world.textWidth(modeNames[i], false)) / 2, 145 + i * 30, -1, 0, 16777215, 45047);
			}
		}
	}

	private void drawMainMenu(Graphics g) {
		if (menuPhase == 0) {
			g.drawImage(backgrounds[1], 120, 160, 3);
			g.setClip(0, 295, 35, 25);
			g.drawImage(buttonImage, 0, 295, 0);
			g.setClip(205, 295, 35, 25);
			g.drawImage(buttonImage, 170, 295, 0);
			g.setClip(0, 0, 240, 320);
		} else {
			backdrop.paint(g);
			g.setClip(0, 0, 240, 320);
			drawSprites(g);
			paintSprites(g);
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
			if (cursorIndex == i) {
				g.drawImage(cursorImage, 59, 110 + i * 33, 0);
			} else {
				g.drawImage(cursorImage, 59, 77 + i * 33, 0);
			}
		}
		g.setClip(0, 0, 240, 320);

		XMIDlet.world.setOffset(-1, -1);
		XMIDlet.world.drawString(saveSlotNames[0], g, (240 - XMIDlet.world.textWidth(saveSlotNames[0], true)) / 2 - 3, 122, cursorIndex == 0 ? 16711680 : 61183, 0);
		XMIDlet.world.drawString(saveSlotNames[1], g, (240 - XMIDlet.world.textWidth(saveSlotNames[1], true)) / 2 - 3, 155, cursorIndex == 1 ? 16711680 : 61183, 0);
		XMIDlet.world.drawString(saveSlotNames[2], g, (240 - XMIDlet.world.textWidth(saveSlotNames[2], true)) / 2 - 3, 188, cursorIndex == 2 ? 16711680 : 61183, 0);
		XMIDlet.world.setOffset(2, 2);
	}

			private void drawMainScreen( Graphics gr )
	{
		gr.drawImage( panelImages[ 4 ], 0, 0, 0 );
		gr.setClip( 88, 29, 60, 68 );
		gr.drawImage( panelImages[ 1 ], 88 - ( this.cardSlot * 60 ), 29, 0 );
		gr.setClip( 0, 0, 240, 320 );
		this.animFrame++;
		if( this.animFrame >= 10 )
		{
			this.animFrame = 0;
		}
		if( this.frameIndex != 0 )
		{
			gr.drawImage( panelImages[ 6 ], 53, 53, 0 );
			gr.drawRegion( panelImages[ 6 ], 0, 0, 32, 32, 2, 150, 53, 0 );
		}
		if( this.frameIndex != 1 )
		{
			gr.drawImage( panelImages[ 6 ], 19, 98, 0 );
			gr.drawRegion( panelImages[ 6 ], 0, 0, 32, 32, 2, 189, 98, 0 );
		}
		if( this.frameIndex != 2 )
		{
			gr.drawImage( panelImages[ 7 ], 77, 147, 0 );
			gr.drawRegion( panelImages[ 7 ], 0, 0, 14, 17, 2, 182, 147, 0 );
		}
		if( this.frameIndex != 3 )
		{
			gr.drawImage( panelImages[ 7 ], 77, 185, 0 );
			gr.drawRegion( panelImages[ 7 ], 0, 0, 14, 17, 2, 182, 185, 0 );
		}
		if( this.frameIndex != 4 )
		{
			gr.drawImage( panelImages[ 7 ], 77, 223, 0 );
			gr.drawRegion( panelImages[ 7 ], 0, 0, 14, 17, 2, 182, 223, 0 );
		}
		if( this.frameIndex != 5 )
		{
			gr.drawImage( panelImages[ 7 ], 77, 261, 0 );
			gr.drawRegion( panelImages[ 7 ], 0, 0, 14, 17, 2, 182, 261, 0 );
		}
		// the selected entry wiggles by one pixel every other frame
		switch( this.frameIndex )
		{
			case 0:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 0 ], 53, 53, 0 );
					gr.drawRegion( panelImages[ 0 ], 0, 0, 32, 32, 2, 150, 53, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 0 ], 52, 53, 0 );
					gr.drawRegion( panelImages[ 0 ], 0, 0, 32, 32, 2, 151, 53, 0 );
					break;
				}
			case 1:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 0 ], 19, 98, 0 );
					gr.drawRegion( panelImages[ 0 ], 0, 0, 32, 32, 2, 189, 98, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 0 ], 18, 98, 0 );
					gr.drawRegion( panelImages[ 0 ], 0, 0, 32, 32, 2, 190, 98, 0 );
					break;
				}
			case 2:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 3 ], 78, 147, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 181, 147, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 3 ], 77, 147, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 182, 147, 0 );
					break;
				}
			case 3:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 3 ], 78, 185, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 181, 185, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 3 ], 77, 185, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 182, 185, 0 );
					break;
				}
			case 4:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 3 ], 78, 223, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 181, 223, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 3 ], 77, 223, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 182, 223, 0 );
					break;
				}
			case 5:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( panelImages[ 3 ], 78, 261, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 181, 261, 0 );
					break;
				}
				else
				{
					gr.drawImage( panelImages[ 3 ], 77, 261, 0 );
					gr.drawRegion( panelImages[ 3 ], 0, 0, 15, 17, 2, 182, 261, 0 );
					break;
				}
		}
		switch( this.activeIndex )
		{
			case 0:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 98, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 148, 105, 0 );
				break;
			case 1:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 84, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 148, 105, 0 );
				break;
			case 2:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 68, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 148, 105, 0 );
				break;
			case 3:
				gr.setClip( 125, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 110, 105, 0 );
				gr.setClip( 138, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 138, 105, 0 );
				gr.setClip( 151, 105, 15, 16 );
				gr.drawImage( panelImages[ 2 ], 151, 105, 0 );
				break;
		}
		gr.setClip( 119, 147, 34, 17 );
		gr.drawImage( panelImages[ 5 ], 119, 147 - ( this.itemOffsets[ 0 ] * 17 ), 0 );
		gr.setClip( 119, 186, 34, 17 );
		gr.drawImage( panelImages[ 5 ], 119, 186 - ( this.itemOffsets[ 1 ] * 17 ), 0 );
		gr.setClip( 119, 225, 34, 17 );
		gr.drawImage( panelImages[ 5 ], 119, 225 - ( this.itemOffsets[ 2 ] * 17 ), 0 );
		gr.setClip( 119, 264, 34, 17 );
		gr.drawImage( panelImages[ 5 ], 119, 264 - ( this.itemOffsets[ 3 ] * 17 ), 0 );
		gr.setClip( 0, 0, 240, 320 );
		if( this.diceValue == 1 )
		{
			gr.setColor( 0xFFFFFF );
			gr.drawRect( 49, 139, 141, 41 );
			gr.setColor( 0x242141 );
			gr.fillRect( 50, 140, 140, 40 );
			XMIDlet.world.drawString( "人数不够,不", gr , ( 240 - XMIDlet.world.textWidth( "人数不足,不", false ) ) / 2, 146, 0xFFFFFF, 0 );
			XMIDlet.world.drawString( "能开始游戏", gr , ( 240 - XMIDlet.world.textWidth( "能开始游戏", false ) ) / 2, 162, 0xFFFFFF, 0 );
			this.messageTimer++;
			if( this.messageTimer >= 8 )
			{
				this.diceValue = 0;
				this.messageTimer = 0;
			}
		}
	}
	
	private void drawHud( Graphics gr )
	{
		gr.drawImage( this.buttonImages[ 0 ], 0, 0, 0 );
		switch( this.cellLayouts[ currentPlayer ][ 0 ] )
		{
			case 0:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], 4, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 1:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -116, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 2:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -76, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 3:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -36, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
		}
		gr.setColor( 0xFCCB31 );
		gr.fillRect( 0, 260, 240, 62 );
		gr.drawImage( this.buttonImages[ 4 ], 240, 320,
		             Graphics.BOTTOM | Graphics.RIGHT);

		for( int i = 0; i < this.cards.length; i++ )
		{
			if( i != currentSlot )
			{
				this.cards[ i ].setSequence( i );
				this.cards[ i ].update();
				this.cards[ i ].paint( gr, 127 + ( i % 3 ) * 36, 282 + ( i / 3 ) * 36 );
			}
		}
		this.cards[ currentSlot ].update();
		this.cards[ currentSlot ].paint( gr, 127 + ( currentSlot % 3 ) * 36, 282 + ( currentSlot / 3 ) * 36 );
		// once the highlight sequence has played through, fall back to the idle sequence
		if( this.cards[ currentSlot ].currentSequence == currentSlot + 12 )
		{
			if( this.cards[ currentSlot ].frameNumber >= this.cards[ currentSlot ].sequence.values.length - 1 )
			{
				this.cards[ currentSlot ].setSequence( currentSlot + 6 );
			}
		}
		gr.drawImage( this.bottomBar, 0, 320, 0x24 );
		for( int i = 0; i < players.length; i++ )
		{
			if( !players[ i ].bonus )
			{
				switch( this.cellLayouts[ i ][ 0 ] )
				{
					case 0:
						gr.drawImage( this.iconImages2[ 0 ], minimapX[ players[ i ].lifeTimer ],
						             minimapY[ players[ i ].lifeTimer ] + 255, 0 );
						break;
					case 1:
						gr.drawImage( this.iconImages2[ 1 ], minimapX[ players[ i ].lifeTimer ],
						             minimapY[ players[ i ].lifeTimer ] + 255, 0 );
						break;
					case 2:
						gr.drawImage( this.iconImages2[ 2 ], minimapX[ players[ i ].lifeTimer ],
						             minimapY[ players[ i ].lifeTimer ] + 255, 0 );
						break;
					case 3:
						gr.drawImage( this.iconImages2[ 3 ], minimapX[ players[ i ].lifeTimer ],
						             minimapY[ players[ i ].lifeTimer ] + 255, 0 );
						break;
				}
			}
		}
		int leftNumber = this.cursorY2;
		int rightNumber = this.cursorX2;
		Graphics img = gr;
		{
			// digits are cut from an 8-pixel-wide digit strip
			if( leftNumber >= 10 )
			{
				img.setClip( 189, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 189 - ( ( leftNumber / 10 ) << 3 ), 24, 0 );
			img.setClip( 197, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 197 - ( ( leftNumber % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			img.setClip( 195, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 195 - ( leftNumber << 3 ), 24, 0 );
		}

		if( rightNumber >= 10 )
		{
			img.setClip( 215, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 215 - ( ( rightNumber / 10 ) << 3 ), 24, 0 );
			img.setClip( 223, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 223 - ( ( rightNumber % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			img.setClip( 219, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 219 - ( rightNumber << 3 ), 24, 0 );
		}
	}
		
		gr.setClip( 0, 0, 240, 320 );
		
		XMIDlet.world.setOffset( -2, -2 );
		XMIDlet.world.drawString( String.valueOf( players[ currentPlayer ].cash ) , gr , 78, 4, 0xFFFFFF, 0 );
		XMIDlet.world.drawString( String.valueOf( players[ currentPlayer ].bank ) , gr , 177, 4, 0xFFFFFF, 0 );
		XMIDlet.world.setOffset( 2, 2 );
	}

	private void drawEvent( Graphics gr )
	{
		if( players[ currentPlayer ].lastCard >= 0 )
		{
			if( buildings[ players[ currentPlayer ].lastCard ].activeState == -1 )
			{
				players[ currentPlayer ].lastCard = -1;
				this.chanceCount = 0;
			}
			else if( buildings[ players[ currentPlayer ].lastCard ].activeState == 0 )
			{
				if( players[ currentPlayer ].lastCard == 3 || players[ currentPlayer ].lastCard == 4 )
				{
					this.chanceCount++;
					if( this.chanceCount >= 10 )
					{
						if( this.eventDone )
						{
							changeState( 125, 123 );
							this.eventDone = false;
						}
						else
						{
							changeState( 125, 114 );
						}
						this.chanceCount = 0;

					}
				}
				else
				{
					if( this.eventDone )
					{
						changeState( 125, 123 );
						this.eventDone = false;
					}
					else
					{
						changeState( 125, 114 );
					}
					this.chanceCount = 0;
				}
			}

		}
		else if( players[ currentPlayer ].lastCard == -1 )
		{
			this.chanceCount++;
			if( this.chanceCount == 1 )
			{
				switch( this.chanceIndex )
				{
					case 1:
                    case 3:
                        this.eventIndex = randomBelow( 9 );
                        break;
				}

			}
			drawBackground( gr );
			switch( this.chanceIndex )
			{
			case 0:
				
				XMIDlet.world.drawText( gr , "财神上身", ( 240 - XMIDlet.world.textWidth( "财神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				
				XMIDlet.world.drawText( gr , "获得金钱", ( 240 - XMIDlet.world.textWidth( "获得金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 1:
				XMIDlet.world.drawText( gr , "福神上身", ( 240 - XMIDlet.world.textWidth( "福神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawText( gr , "获得" + cardDescriptions[ this.eventIndex][0], ( 240 - XMIDlet.world.textWidth( "获得均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 2:
				XMIDlet.world.drawText( gr , "土地公公上身", ( 240 - XMIDlet.world.textWidth( "土地公公上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawText( gr ,"可以免费占地", ( 240 - XMIDlet.world.textWidth( "可以免费占地", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 3:
				if( players[ currentPlayer ].cardCount > 0 )
				{
					XMIDlet.world.drawText( gr , "衰神上身", ( 240 - XMIDlet.world.textWidth( "衰神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
					XMIDlet.world.drawText( gr , "丢失" + cardDescriptions[ this.eventIndex][0], ( 240 - XMIDlet.world.textWidth( "丢失均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				}
				else
				{
					XMIDlet.world.drawText( gr , "衰神上身", ( 240 - XMIDlet.world.textWidth( "衰神上身", true ) ) / 2, 113, 0x6E5D, 0xFFFFFF );
				}
				break;
			case 4:
				XMIDlet.world.drawText( gr , "穷神上身", ( 240 - XMIDlet.world.textWidth( "穷神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawText( gr , "丢失金钱", ( 240 - XMIDlet.world.textWidth( "丢失金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			}
			// after the banner has been shown long enough, attach the spirit to the current player
			if( this.chanceCount >= 10 )
			{
				this.chanceCount = 0;
				players[ currentPlayer ].lastCard = this.chanceIndex;
				buildings[ this.chanceIndex ].lifeTimer = players[ currentPlayer ].lifeTimer;
				buildings[ this.chanceIndex ].busy = true;
				buildings[ this.chanceIndex ].targetIndex = currentPlayer;
				buildings[ players[ currentPlayer ].lastCard ].placeAt( players[ currentPlayer ].worldX, players[ currentPlayer ].worldY, players[ currentPlayer ].drawX, players[ currentPlayer ].drawY, players[ currentPlayer ].eventType );
				buildings[ players[ currentPlayer ].lastCard ].activeState = 0;
				switch( players[ currentPlayer ].lastCard )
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
						players[ currentPlayer ].setMessage( cardNames[ this.cellLayouts[ currentPlayer ][ 0 ] ][ 8 ], 12 );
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
    private static final int LOAD_BANK = 5;
    private static final int LOAD_ITEMS_1 = 6;
    private static final int LOAD_ITEMS_2 = 7;
    private static final int LOAD_APPLETTER = 9;
    private static final int LOAD_SAVES = 10;

    private void updateLevel(Graphics pGraph) {
        chanceCount++;

        drawBackground(pGraph);


        switch (players[currentPlayer].lastCard) {
            case 0:
                XMIDlet.world.drawText(pGraph, "财神显灵", (SOFT_WIDTH - XMIDlet.world.textWidth("财神显灵",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.world.drawText(pGraph, "只需付费50%", (SOFT_WIDTH - XMIDlet.world.textWidth("只需付费50%",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 1:
                XMIDlet.world.drawText(pGraph, "福神显灵", (SOFT_WIDTH - XMIDlet.world.textWidth("福神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.world.drawText(pGraph, "免费再升一级", (SOFT_WIDTH - XMIDlet.world.textWidth("获得一张卡片",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 2:
                XMIDlet.world.drawText(pGraph, "土地公公显灵", (SOFT_WIDTH - XMIDlet.world.textWidth("土地公公上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.world.drawText(pGraph, "免费占有这块土地", (SOFT_WIDTH - XMIDlet.world.textWidth("免费占有这块土地",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 3:
                XMIDlet.world.drawText(pGraph, "衰神附身", (SOFT_WIDTH - XMIDlet.world.textWidth("衰神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.world.drawText(pGraph, "投资失败", (SOFT_WIDTH - XMIDlet.world.textWidth("投资失败",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
            case 4:
                XMIDlet.world.drawText(pGraph, "穷神附身", (SOFT_WIDTH - XMIDlet.world.textWidth("穷神上身",true)) / 2, ((SOFT_HEIGHT / 20 * 6) + 6), 0x6E5D,0xFFFFFF);

                XMIDlet.world.drawText(pGraph, "付费为原来的150%", (SOFT_WIDTH - XMIDlet.world.textWidth("付费为原来的150%",true)) / 2, (((SOFT_HEIGHT / 20) * 7) + 6), 0x6E5D,0xFFFFFF);

                break;
        }

        // the effect is applied only once the banner has been shown for a few frames
        if (chanceCount < 9) {
            return;
        }

        switch (players[currentPlayer].lastCard) {
            case 0: {
                if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (tryAdvanceActor()) {
                    changeState(127, 128);
                    return;
                }
                break;
            }
            case 1:
                if (tileOwners[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].lifeTimer] == 1) {
                        if (tileLevels[players[currentPlayer].lifeTimer] == 0) {
                            if (players[currentPlayer].paused) {
                                buildHouse();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            tileLevels[players[currentPlayer].lifeTimer]++;
                            tileLevels[players[currentPlayer].lifeTimer + 1]++;
                            sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                            sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);

                            if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (tryAdvanceActor()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else if (lotParts[players[currentPlayer].lifeTimer] == 2) {
                        if (tileLevels[players[currentPlayer].lifeTimer] == 0) {
                            if (players[currentPlayer].paused) {
                                buildHouse();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            tileLevels[players[currentPlayer].lifeTimer]++;
                            tileLevels[players[currentPlayer].lifeTimer - 1]++;
                            sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                            sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);

                            if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (tryAdvanceActor()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else {
                        tileLevels[players[currentPlayer].lifeTimer]++;
                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);

                        if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                            changeState(127, 119);
                            return;
                        }


                        if (tryAdvanceActor()) {
                            changeState(127, 128);
                            return;
                        }
                    }
                }
                break;
            case 2: {
                if (tileOwners[players[currentPlayer].lifeTimer] != cellLayouts[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].lifeTimer] == 0) {
                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].lifeTimer] == -1) {
                            tileLevels[players[currentPlayer].lifeTimer]++;
                        }

                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                    } else if (lotParts[players[currentPlayer].lifeTimer] == 1) {
                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                        tileOwners[players[currentPlayer].lifeTimer + 1] = cellLayouts[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].lifeTimer] == -1) {
                            tileLevels[players[currentPlayer].lifeTimer]++;
                            tileLevels[players[currentPlayer].lifeTimer + 1]++;
                        }

                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                        sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);
                    } else {
                        tileOwners[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                        tileOwners[players[currentPlayer].lifeTimer - 1] = cellLayouts[currentPlayer][0];

                        if (tileLevels[players[currentPlayer].lifeTimer] == -1) {
                            tileLevels[players[currentPlayer].lifeTimer]++;
                            tileLevels[players[currentPlayer].lifeTimer - 1]++;
                        }

                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                        sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);
                    }
                }


                if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3 && lotParts[players[currentPlayer].lifeTimer] != 0) {
                    changeState(127, 119);
                    return;
                }


                if (tryAdvanceActor()) {
                    changeState(127, 128);
                    return;
                }
                break;
            }
            case 3:
                if (tileOwners[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (lotParts[players[currentPlayer].lifeTimer] == 1) {
                        if (tileLevels[players[currentPlayer].lifeTimer] > 1) {
                            tileLevels[players[currentPlayer].lifeTimer]--;
                            tileLevels[players[currentPlayer].lifeTimer + 1]--;

                            sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                            sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);
                        }
                    } else if (lotParts[players[currentPlayer].lifeTimer] == 2) {
                        if (tileLevels[players[currentPlayer].lifeTimer] > 1) {
                            tileLevels[players[currentPlayer].lifeTimer]--;
                            tileLevels[players[currentPlayer].lifeTimer - 1]--;
                            sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                            sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);
                        }
                    } else {
                        if (tileLevels[players[currentPlayer].lifeTimer] > 1) {
                            tileLevels[players[currentPlayer].lifeTimer]--;
                            sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);
                        }
                    }
                }


                if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (tryAdvanceActor()) {
                    changeState(127, 128);
                    return;
                }
                break;
            case 4: {
                if (actionCode == 7 && buildTypes[players[currentPlayer].lifeTimer] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (tryAdvanceActor()) {
                    changeState(127, 128);
                    return;
                }
            }
        }
    }

    private void onTimeout() {
        chanceCount++;

        if (chanceCount >= 14) {
            players[jailFlag].lastCard = -1;
            chanceCount = 0;
            changeState(129, 112);
            return;
        }
    }

    private void drawBoard(Graphics pGraph) {
        if (!bankLoaded) {
            pGraph.drawImage(buttonImages[LOAD_BANK], 0, 0, 0);

            for (int i = 0; i < players.length; i++) {
                pGraph.setClip(5 + i * 57, 5, 57, 24);

                // the strip images are shifted so the frame for this layout falls inside the clip
                switch (cellLayouts[i][0]) {
                    case 0:
                        if (menuChoice == i) {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_2], 5 + 57 * (i - 3), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(buttonImages[1], 25, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_1], 5 + 57 * (i - 3), 5, 0);
                        }

                        break;
                    case 1:
                        if (menuChoice == i) {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_2], 5 + (i) * 57, 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(buttonImages[1], -95, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_1], 5 + (i) * 57, 5, 0);
                        }

                        break;
                    case 2:
                        if (menuChoice == i) {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_2], 5 + 57 * (i - 1), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(buttonImages[1], -55, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_1], 5 + 57 * (i - 1), 5, 0);
                        }

                        break;
                    case 3:
                        if (menuChoice == i) {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_2], 5 + 57 * (i - 2), 5, 0);
                            pGraph.setClip(25, 48, 40, 38);

                            pGraph.drawImage(buttonImages[1], 25 - 40, 48, 0);
                            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
                        } else {
                            pGraph.drawImage(buttonImages[LOAD_ITEMS_1], 5 + 57 * (i - 2), 5, 0);
                        }

                        break;
                }
            }

            pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

            XMIDlet.world.setOffset(-1, -1);
            XMIDlet.world.drawString(players[menuChoice].cash + "", pGraph, 128, 42, 0xFFFFFF, 0);
            XMIDlet.world.drawString(players[menuChoice].bank + "", pGraph, 128, 62, 0xFFFFFF, 0);
            XMIDlet.world.drawString(players[menuChoice].points + "", pGraph, 128, 82, 0xFFFFFF, 0);
            XMIDlet.world.drawString(players[menuChoice].scoreA + "", pGraph, 53, 103, 0xFFFFFF, 0);
            XMIDlet.world.drawString(players[menuChoice].scoreB + "", pGraph, 131, 103, 0xFFFFFF, 0);
            XMIDlet.world.drawString(players[menuChoice].scoreC + "", pGraph, 205, 103, 0xFFFFFF, 0);

            XMIDlet.world.setOffset(2, 2);

            for (int i = 0; i < players[menuChoice].itemCount; i++) {
                XMIDlet.world.drawString(actionNames[players[menuChoice].itemKinds[i]][0], pGraph, 7 + i % 4 * 57, 141 + i / 4 * 19, 0xFFFFFF, 0);
            }

            for (int i = 0; i < players[menuChoice].cardCount; i++) {
                XMIDlet.world.drawString(cardDescriptions[players[menuChoice].cardKinds[i]][0], pGraph, 12 + i % 4 * 58, 223 + i / 4 * 19, 0xFFFFFF, 0);
            }

            bankLoaded = true;
        }
    }

    private void drawMenuCursor(Graphics pGraph) {
        pGraph.drawImage(buttonImages[LOAD_APPLETTER], 240 / 2, 320 / 2, 3);
        pGraph.setClip(143, 151, 22, 23);

        pGraph.drawImage(buttonImages[LOAD_SAVES], (focusOnYes ? 121 : 143), 151, 0);
        pGraph.setClip(0, 0, SOFT_WIDTH, SOFT_HEIGHT);

        switch (cellLayouts[currentPlayer][0]) {
            case 0:
                pGraph.drawImage(iconImages2[0], 72, 105 + 24 * menuIndex2, 0);
                break;
            case 1:
                pGraph.drawImage(iconImages2[1], 72, 105 + 24 * menuIndex2, 0);
                break;
            case 2:
                pGraph.drawImage(iconImages2[2], 72, 105 + 24 * menuIndex2, 0);
                break;
            case 3:
                pGraph.drawImage(iconImages2[3], 72, 105 + 24 * menuIndex2, 0);
                break;
        }
    }

    private void drawQuitConfirm(Graphics pGraph) {
        pGraph.setColor(0x000000);
        pGraph.fillRect(0, 0, SOFT_WIDTH, SOFT_HEIGHT);
        pGraph.drawImage(exitBackground, 0, 0, 0);
        XMIDlet.world.drawString("确定退出游戏？", pGraph, 240 - XMIDlet.world.textWidth("确定退出游戏？",false) >> 1, 160, 0xFFFFFF, 0);
        XMIDlet.world.drawString("是", pGraph, 5, 300, 0xFFFFFF, 0);
        XMIDlet.world.drawString("否", pGraph, 240 - XMIDlet.world.textWidth("否",false), 300, 0xFFFFFF, 0);
    }

    private static void drawReturnConfirm(Graphics pGraph) {
        pGraph.setColor(0xD1FEFF);
        pGraph.fillRect(0, 128, SOFT_WIDTH, 2);

        pGraph.fillRect(0, 190, SOFT_WIDTH, 2);
        pGraph.setColor(0);
        pGraph.fillRect(0, 128 + 2, SOFT_WIDTH, SOFT_HEIGHT - 260);

        XMIDlet.world.drawOutline("是否回主菜单？", pGraph, 240 - XMIDlet.world.textWidth("是否回主菜单？",false) >> 1, 140, 0xFFFFFF, 0);
        XMIDlet.world.drawOutline("(游戏将自动保存)", pGraph, 240 - XMIDlet.world.textWidth("(游戏将自动保存)",false) >> 1, 154, 0xFFFFFF, 0);
        XMIDlet.world.drawOutline("是", pGraph, 5, 175, 0xFFFFFF, 0);
        XMIDlet.world.drawOutline("否", pGraph, 240 - XMIDlet.world.textWidth("否",false) - 5, 175, 0xFFFFFF, 0);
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
            for (int i = 0; i < actionOrder.length; i++) {
                for (int n = 0; n < players[currentPlayer].itemCount; n++) {
                    if (players[currentPlayer].itemKinds[n] == actionOrder[i]) {
                        option = 0;
                        actionCode2 = n;
                        aiActionType = players[currentPlayer].itemKinds[n];
                        chance = randomBelow(100);
                        switch (aiActionType) {
                            case 0:
                                if (chance <= 20) {
                                    startCell = players[currentPlayer].lifeTimer;
                                    endCell = startCell + 9;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        for (int k = 0; k < buildings.length; k++) {
                                            if (buildings[k].lifeTimer == j &&
                                                (buildings[k].variant == 3 || buildings[k].variant == 4) &&
                                                buildings[k].activeState >= 0 && !buildings[k].busy) {
                                                option = 1;

                                            }
                                        }
                                    }
                                }
                                break;
                            case 3:
                                if (chance <= 5 && players[currentPlayer].hasCard == false) {
                                    option = 1;
                                }
                                break;
                            case 1:
                                if (chance <= 30 && players[currentPlayer].lifeTimer>5) {
                                    for (int h=players[currentPlayer].lifeTimer;h>players[currentPlayer].lifeTimer-5;h--){
                                        if (tileLevels[h] == 3 && tileLevels[h] == 4) {
                                            currentCardTag = h;
                                            option = 1;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (chance <= 60) {
                                    startCell = players[currentPlayer].lifeTimer;
                                    endCell = startCell + 5;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (tileKinds[j] == 2 && tileOwners[j] == -1) {
                                            boolean flag1 = false;
                                            boolean err = false;
                                            for (int k = 0; k < buildings.length; k++) {
                                                if (j == buildings[k].lifeTimer && buildings[k].activeState >= 0){
                                                    flag1 = true;
                                                }
                                            }
                                            for (int k = 0; k < cardEffects.length; k++) {
                                                if (j == cardEffects[k].index && cardEffects[k].changed) {
                                                    err = true;
                                                }
                                            }
                                            if (!flag1 && !err) {
                                                currentCardTag = j;
                                                option = 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 6:
                                if (chance <= 50 && players[currentPlayer].points>=100) {
                                    startCell = players[currentPlayer].lifeTimer;
                                    endCell = startCell + 5;
                                    if (endCell > tileCount - 1) {
                                        endCell = tileCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (tileKinds[j] == 6) {
                                            players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][26], 12);
                                            currentCardTag = j;
                                            players[currentPlayer].moving = true;
                                            option = 1;
                                        }
                                    }
                                }
                                break;
                        }
                        if (option != 0) {
                            switch (aiActionType) {
                                case 0:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][20],12);
                                    removeBonus(actionCode2);
                                    changeState(131, 138);
                                    break;
                                case 1:
                                    players[currentPlayer].
                                            setMessage(cardNames[cellLayouts[currentPlayer][0]][
                                                       21], 12);
                                    queueEffect(aiActionType, currentCardTag);
                                    changeState(133, 123);
                                    break;
                                case 2:
                                    players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][22],12);
                                    queueEffect(aiActionType, currentCardTag);
                                    changeState(133, 123);
                                    break;
                                case 3:
                                    players[currentPlayer].
                                            setMessage(cardNames[cellLayouts[currentPlayer][0]][
                                                       24], 12);
                                    changeState(131, 139);
                                    break;
                                case 4:
                                    players[currentPlayer].
                                            setMessage(cardNames[cellLayouts[currentPlayer][0]][
                                                       23], 12);
                                    removeBonus(actionCode2);
                                    changeState(131, 140);
                                    break;
                                case 5:
                                    players[currentPlayer].
                                            setMessage(cardNames[cellLayouts[currentPlayer][0]][
                                                       25], 12);
                                    removeBonus(actionCode2);
                                    changeState(131, 133);
                                    break;
                                case 6:
                                    removeBonus(actionCode2);
                                    players[currentPlayer].lifeTimer = currentCardTag;
                                    players[currentPlayer].worldX = tileX[currentCardTag];
                                    players[currentPlayer].worldY = tileY[currentCardTag];
                                    if (players[currentPlayer].lastCard != -1) {
                                        players[currentPlayer].setIdleSprite();
                                        buildings[players[currentPlayer].lastCard].
                                                lifeTimer = players[currentPlayer].
                                                    lifeTimer;
                                        buildings[players[currentPlayer].lastCard].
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
                                                eventType);

                                    }
                                    changeState(123, 137);
                                    break;
                                case 7:
                                    players[currentPlayer].
                                            setMessage(cardNames[cellLayouts[currentPlayer][0]][
                                                       27], 12);
                                    removeBonus(actionCode2);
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

            for (int i = 0; i < cardIdsB.length; i++) {
                for (int n = 0; n < players[currentPlayer].cardCount; n++) {
                    if (players[currentPlayer].cardKinds[n] == cardIdsB[i]) {
                        option = 0;
                        actionCode2 = n;
                        actionId = players[currentPlayer].cardKinds[n];
                        chance = randomBelow(100);
                        switch (actionId) {
                            case 0:
                                if (tileKinds[players[currentPlayer].lifeTimer]==2 && tileOwners[players[currentPlayer].lifeTimer] != cellLayouts[currentPlayer][0] && tileLevels[players[currentPlayer].lifeTimer]> 0 && chance <= 50 && buildTypes[players[currentPlayer].lifeTimer] != 3) {
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u8d2d\u5730\u5361\u6761\u4ef6==");
                                        option = 1;
                                }
                                break;
                            case 1:
                              if (players[currentPlayer].lastCard == 3 || players[currentPlayer].lastCard == 4) {
                                   if (chance <= 70) {
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u9001\u795e\u7b26\u6761\u4ef6==");
                                     option = 1;
                                   }
                                }
                                break;
                            case 2:
                                if (chance <= 40) {
                                    startCell = players[currentPlayer].lifeTimer + 5;
                                    endCell = players[currentPlayer].lifeTimer - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < 2; k++) {
                                            if (buildings[k].lifeTimer == j && buildings[k].activeState > 0 && !buildings[k].busy) {
                                                if (players[currentPlayer].lastCard >= 0) {
                                                    if (players[currentPlayer].lastCard == 3 || players[currentPlayer].lastCard == 4) {
                                                        players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][9], 12);
                                                    }
                                                    buildings[players[currentPlayer].lastCard].playFinish();
                                                }
                                                chanceIndex = k;
                                                System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u8bf7\u795e\u7b26\u6761\u4ef6==");
                                                option = 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 4:
                                if (chance <= 15) {
                                    startCell = players[currentPlayer].lifeTimer + 3;
                                    endCell = players[currentPlayer].lifeTimer;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    int num=0;
                                    for (int j = startCell; j>endCell; j--) {
                                        if (tileOwners[j]==cellLayouts[currentPlayer][0]){
                                            num++;
                                        }
                                    }
                                    if (num>=2){
                                        targetPlayer=currentPlayer;
                                        currentCardTag=players[currentPlayer].lifeTimer;
                                        players[currentPlayer].turnEnded = true;
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u4e4c\u9f9f\u5361\u6761\u4ef6==");
                                        option = 1;
                                    }
                                }
                                break;
                            case 5:
                                if (chance <= 50&&tileOwners[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0] && tileKinds[players[currentPlayer].lifeTimer]==2 &&buildTypes[players[currentPlayer].lifeTimer]!=0) {
                                    currentCardTag=players[currentPlayer].lifeTimer;
                                    targetPlayer=currentPlayer;
                                    players[currentPlayer].turnEnded = true;
                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u505c\u7559\u5361\u6761\u4ef6==");
                                    option = 1;
                                }
                                break;
                            case 7:
                                if (chance <= 25) {
                                    startCell = players[currentPlayer].lifeTimer + 5;
                                    endCell = players[currentPlayer].lifeTimer - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].lifeTimer == j && players[k].cash >= 50000 && players[k].visible) {
                                                    targetPlayer = k;
                                                    currentCardTag=players[k].lifeTimer;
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
                                    startCell = players[currentPlayer].lifeTimer + 5;
                                    endCell = players[currentPlayer].lifeTimer - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {

                                                if (players[k].lifeTimer == j && players[k].cardCount > 0 && players[k].visible) {
                                                    currentCardTag = j;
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
                                    startCell = players[currentPlayer].lifeTimer + 5;
                                    endCell = players[currentPlayer].lifeTimer - 5;
                                    if (startCell>tileCount-1){
                                        startCell=tileCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].lifeTimer == j && players[k].visible) {
                                                    currentCardTag=players[k].lifeTimer;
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
                            int actionType=actionId;
                            actionState=0;
                            actionPending=false;
                            actionId = actionType;
                            players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][actionId + 28], 10);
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
            if (players[currentPlayer].visible2) {
                players[currentPlayer].visible2 = false;
                players[currentPlayer].finished = true;
                dialogIcon = 0;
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

    private void buildHouse() {
        animFrame2 = (randomBelow(100) < 50) ? 1 : 2;
        if (players[currentPlayer].lastCard == 0) {
            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 10, 1);
        } else if (players[currentPlayer].lastCard == 4) {
            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] * 3 / 10, 1);
        } else {
            applyDamage(currentPlayer, tilePrices[players[currentPlayer].lifeTimer] / 5, 1);
        }
        if (lotParts[players[currentPlayer].lifeTimer] == 1) {
            buildTypes[players[currentPlayer].lifeTimer] = animFrame2;
            buildTypes[players[currentPlayer].lifeTimer + 1] = animFrame2;
            tileLevels[players[currentPlayer].lifeTimer]++;
            tileLevels[players[currentPlayer].lifeTimer + 1]++;
            sprites[players[currentPlayer].lifeTimer].update(tileLevels[
                                                     players[currentPlayer].lifeTimer],
                                                     buildTypes[
                                                     players[currentPlayer].lifeTimer],
                                                     tileOwners[
                                                     players[currentPlayer].lifeTimer]);
            sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[
                                                         players[currentPlayer].lifeTimer + 1],
                                                         buildTypes[
                                                         players[currentPlayer].lifeTimer +
                                                         1],
                                                         tileOwners[players[
                                                                   currentPlayer].
                                                         lifeTimer + 1]);
        } else {
            buildTypes[players[currentPlayer].lifeTimer] = animFrame2;
            buildTypes[players[currentPlayer].lifeTimer - 1] = animFrame2;
            tileLevels[players[currentPlayer].lifeTimer]++;
            tileLevels[players[currentPlayer].lifeTimer - 1]++;
            sprites[players[currentPlayer].lifeTimer].update(tileLevels[
                                                     players[currentPlayer].lifeTimer],
                                                     buildTypes[
                                                     players[currentPlayer].lifeTimer],
                                                     tileOwners[
                                                     players[currentPlayer].lifeTimer]);
            sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[
                                                         players[currentPlayer].lifeTimer - 1],
                                                         buildTypes[
                                                         players[currentPlayer].lifeTimer -
                                                         1],
                                                         tileOwners[players[
                                                                   currentPlayer].
                                                         lifeTimer - 1]);
        }
        if (animFrame2 == 3) {
            changeState(114, 119);
        } else if (players[currentPlayer].lastCard >= 0) {
            changeState(114, 127);
        } else {
            if (tryAdvanceActor()) {
                changeState(114, 128);
            }
        }
    }

    private void drawBackground(Graphics g) {
        g.drawImage(arrowImages[0], 120, 120, Graphics.VCENTER | Graphics.HCENTER);
    }

    private void drawEventPopup(Graphics g, int index) {
        drawBackground(g);
        switch(index) {
        case 1:
            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].lifeTimer], 
                                       (240 - XMIDlet.world.textWidth(
                    tileNames[players[currentPlayer].lifeTimer], true)) / 2, 95, 28253, 16777215);
            XMIDlet.world.drawText(g, "费用：" + tilePrices[players[currentPlayer].lifeTimer], 
                                       (240 - XMIDlet.world.textWidth(
                    "费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.world.drawText(g, "是否买下此地？", 
                                       (240 - XMIDlet.world.textWidth(
                    "是否买下此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(arrowImages[1+dialogIcon],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 2:
        case 7:
            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].lifeTimer], 
                                       (240 - XMIDlet.world.textWidth(tileNames[players[currentPlayer].lifeTimer], 
                    true)) / 2, 95, 28253, 16777215);
            XMIDlet.world.drawText(g, "升级费用：" +
                                       tilePrices[players[currentPlayer].lifeTimer] / 5, 
                                       (240 - XMIDlet.world.textWidth(
                    "升级费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.world.drawText(g, "是否升级此地？", 
                                       (240 - XMIDlet.world.textWidth(
                    "是否升级此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(arrowImages[1+dialogIcon],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 3:

            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].lifeTimer], (240 - XMIDlet.world.textWidth(tileNames[players[currentPlayer].lifeTimer], true)) / 2, 95, 28253, 16777215);
            try {
                XMIDlet.world.drawText(g,"此地属于：" + characterNames[tileOwners[players[currentPlayer].lifeTimer]], (240 - XMIDlet.world.textWidth("此地属于：" + characterNames[tileOwners[players[currentPlayer].lifeTimer]], true)) / 2, 111, 28253, 16777215);
            } catch (Exception ex) {
            }
            XMIDlet.world.drawText(g, "付过路费：" + amount, 
                                       (240 - XMIDlet.world.textWidth("付过路费：1000", true)) / 2, 130, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 15) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        case 5:
            switch(cardPhase) {
            case 0:
                break;
            case 1:
                break;
            default:
                switch(cardOutcome) {
                case 0:
                    XMIDlet.world.drawText(g, "获得一个道具", 
                                               (240 - XMIDlet.world.textWidth(
                            "获得一个道具", true)) / 2, 111, 28253, 16777215);
                    break;
                case 1:
                    XMIDlet.world.drawText(g, "获得一张卡片", 
                                               (240 - XMIDlet.world.textWidth(
                            "获得一张卡片", true)) / 2, 111, 28253, 16777215);
                    break;
                case 2:
                    XMIDlet.world.drawText(g, "获得点券150张", 
                                               (240 - XMIDlet.world.textWidth(
                            "获得点券150张", true)) / 2, 111, 28253, 16777215);
                    break;
                case 3:
                    XMIDlet.world.drawText(g, "获得点券50张", (240 - 
                            XMIDlet.world.textWidth("获得点券50张", true)) / 2, 
                                               111, 28253, 16777215);
                    break;
                case 4:
                    XMIDlet.world.drawText(g, "什么都没获得", 
                                               (240 - XMIDlet.world.textWidth(
                            "什么都没获得", true)) / 2, 111, 28253, 16777215);
                    break;
                case 5:
                    XMIDlet.world.drawText(g, "获得金钱1000元", 
                                               (240 - XMIDlet.world.textWidth(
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
            XMIDlet.world.drawText(g, "获得点券" + tilePrices[players[currentPlayer].lifeTimer] + "张", 
                                       (240 - XMIDlet.world.textWidth(
                    "获得点券20张", true)) / 2, 111, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 13) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        case 10:
            XMIDlet.world.drawText(g, characterNames[tileOwners[players[currentPlayer].lifeTimer]] + "住院中", 
                                       (240 - XMIDlet.world.textWidth(
                    characterNames[tileOwners[players[currentPlayer].lifeTimer]] +
                    "住院中", true)) / 2, 102, 28253, 16777215);
            XMIDlet.world.drawText(g, "免收过路费", 
                                       (240 - XMIDlet.world.textWidth(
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
        XMIDlet.world.drawText(g, "请选择建筑物类型：", 
                                   (240 - XMIDlet.world.textWidth("请选择建筑物类型：", true)) / 2, 100, 28253, 16777215);
        XMIDlet.world.drawText(g, buildTypeNames[animFrame2], 
                                   (240 - XMIDlet.world.textWidth(buildTypeNames[animFrame2], true)) / 2, 125, 28253, 16777215);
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
        g.drawRect(16 + (animFrame2 * 52), 167, 51, 75);
        g.drawImage(buildMenuIcon, 17, 171, 0);
    }

    private void drawPayFailure(Graphics g) {
        if (players[currentPlayer].paused) {
            if (tryAdvanceActor()) {
                changeState(0, 128);
                return;
            }
        } else {
            drawBackground(g);
            XMIDlet.world.drawText(g, "现金不够", (240 -
                XMIDlet.world.textWidth("现金不够", true)) / 2, 102, 16711680, 16777215);
            XMIDlet.world.drawText(g, "操作失败", (240 -
                XMIDlet.world.textWidth("操作失败", true)) / 2, 118, 16711680, 16777215);
            this.chanceCount++;
            if (this.chanceCount >= 14) {
                this.chanceCount = 0;
                if (tryAdvanceActor()) {
                    changeState(0, 128);
                }
            }
        }
    }

    private void drawActionMenu(Graphics g) {
        g.drawImage(iconImages[5], 3, 90, 0);
        g.drawImage(iconImages[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        // Draw the menu entries
        XMIDlet.world.setOffset(0, 0);
        for (int i = 0; i < players[currentPlayer].itemCount; i++) {
            if (i == actionCode2) {
                if (players[currentPlayer].hasCard
                        && players[currentPlayer].itemKinds[i] == 3)
                    XMIDlet.world.drawString("下车", g, i % 4 * 57 + (58 - XMIDlet.world.textWidth("下车",
                            true)) / 2, 114 + i / 4 * 19, 61695, 0);
                else
                    XMIDlet.world.drawString(actionNames[players[currentPlayer].itemKinds[i]][0], g,
                            i % 4 * 57 + (58 - XMIDlet.world.textWidth(
                                    actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2,
                            114 + i / 4 * 19, 61695, 0);
            } else if (players[currentPlayer].hasCard
                    && players[currentPlayer].itemKinds[i] == 3)
                XMIDlet.world.drawString("下车", g, i % 4 * 57 + (58 - XMIDlet.world.textWidth("下车", true)) / 2,
                        114 + i / 4 * 19, 10855077, 0);
            else
                XMIDlet.world.drawString(actionNames[players[currentPlayer].itemKinds[i]][0], g,
                        i % 4 * 57 + (58 - XMIDlet.world.textWidth(
                                actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2,
                        114 + i / 4 * 19, 16777215, 0);
        }

        XMIDlet.world.setOffset(2, 2);
        if (players[currentPlayer].itemCount > 0) {
            if (isLoading) {
                if (players[currentPlayer].itemKinds[this.actionCode2] == 3) {
                    if (players[currentPlayer].hasCard) {
                        menuLabels = DrawUtil.wrapText("变回走路状态，每次只能扔一个骰子。",
                                220, '\n', XMIDlet.world);
                    } else {
                        menuLabels = DrawUtil.wrapText(
                                actionDescriptions[players[currentPlayer].itemKinds[this.actionCode2]],
                                220, '\n', XMIDlet.world);
                    }
                } else
                    menuLabels = DrawUtil.wrapText(
                            actionDescriptions[players[currentPlayer].itemKinds[this.actionCode2]],
                            220, '\n', XMIDlet.world);
                isLoading = false;
            }
            for (int i = 0; i < menuLabels.length; i++) {
                int labelY = 0;
                if (menuLabels.length > 1) {
                    labelY = 177 + i * 16;
                } else {
                    labelY = 185 + i * 16;
                }
                XMIDlet.world.drawText(g, menuLabels[i], (240 - XMIDlet.world.textWidth(menuLabels[i], true)) / 2,
                        labelY, 17540, 16777215);
            }
        }
    }

    private void drawItemMenu(Graphics g) {
        g.drawImage(iconImages[6], 3, 90, 0);
        g.drawImage(iconImages[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

        for (int i = 0; i < players[currentPlayer].cardCount; i++) {
            if (i == actionCode2) {
                XMIDlet.world.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], g,
                        12 + i % 4 * 57, 114 + i / 4 * 19, 61695, 0);
            } else {
                XMIDlet.world.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], g,
                        12 + i % 4 * 57, 114 + i / 4 * 19, 16777215, 0);
            }
        }
        if (players[currentPlayer].cardCount > 0) {
            if (isLoading) {
                menuLabels = DrawUtil.wrapText(cardEffectTexts[players[currentPlayer].cardKinds[actionCode2]],
                        220, '\n', XMIDlet.world);
                isLoading = false;
            }
            for (int i = 0; i < menuLabels.length; i++) {
                int labelY = 0;
                if (menuLabels.length > 1) {
                    labelY = 177 + i * 16;
                } else {
                    labelY = 185 + i * 16;
                }
                XMIDlet.world.drawText(g, menuLabels[i], (240 - XMIDlet.world.textWidth(menuLabels[i], true)) / 2,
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
            if (buildingLevel == yy) {
                g.drawImage(cursorImage, 59, 100 + yy * 33, 0);
            } else {
                g.drawImage(cursorImage, 59, 67 + yy * 33, 0);
            }
            String name = characterNames[cellLayouts[eligibleIds[yy]][0]];
            XMIDlet.world.drawText(g, name, (240 - XMIDlet.world.textWidth(name, true)) / 2,
                    113 + yy * 33, 2126336, 16777215);
        }
        g.setClip(0, 0, 240, 320);
        XMIDlet.world.drawText(g, "选择一个人物", (240 - XMIDlet.world.textWidth("选择一个人物", true)) / 2,
                79, 61183, 16777215);
    }

    private void drawCursor(Graphics g) {
        g.drawImage(arrowImage, tileX[currentCardTag] + TileMap.offsetX,
                tileY[currentCardTag] + TileMap.offsetY + 22, 0);
    }

    private void drawBlinkingArrows(Graphics g) {
        blinkFrame++;
        if (blinkFrame % 2 == 0) {
            g.drawRegion(iconSheet, 0, 0, 21, 25, 1, 110, 23, 0);
            g.drawImage(iconSheet, 110, 223, 0);
            g.drawRegion(iconSheet, 0, 0, 21, 25, 5, 0, 129, 0);
            g.drawRegion(iconSheet, 0, 0, 21, 25, 6, 217, 129, 0);
        } else {
            // Shifted by one pixel so the arrows appear to pulse
            g.drawRegion(iconSheet, 0, 0, 21, 25, 1, 110, 24, 0);
            g.drawImage(iconSheet, 110, 222, 0);
            g.drawRegion(iconSheet, 0, 0, 21, 25, 5, 1, 129, 0);
            g.drawRegion(iconSheet, 0, 0, 21, 25, 6, 216, 129, 0);
        }
        g.setClip(200, 220, 35, 25);
        g.drawImage(buttonImage, 165, 220, 0);
        g.setClip(0, 0, 240, 320);
    }

    private void drawBackgroundPanel(Graphics g) {
        backgroundAnim.update();
        backgroundAnim.setSequence(footerFrame);
        backgroundAnim.paint(g, 120, 198);
        g.drawRegion(iconSheet, 0, 0, 21, 25, 5, 80, 173, 0);

        g.drawRegion(iconSheet, 0, 0, 21, 25, 6, 150, 173, 0);
    }

    private void animatePlayerMove(Graphics g) {
        // Vẽ aimSprite
        aimSprite.update();
        aimSprite.paint(g, aimX, aimY);
        switch (aimSprite.currentSequence) {
            case 0:
                if (aimX > buildingSpotX[currentCardTag] + TileMap.offsetX) {
                    aimX -= 4;
                    if (aimX <= buildingSpotX[currentCardTag] + TileMap.offsetX) {
                        aimX = buildingSpotX[currentCardTag] + TileMap.offsetX;
                        aimSprite.setSequence(1);
                    }
                } else {
                    aimX -= 4;
                    if (aimX <= -10) {
                        awaitingPlace = false;
                        changeState(135, 112);
                    }
                }
                break;

            case 1:
                if (aimSprite.frameNumber >= aimSprite.sequence.values.length - 1) {
                    if (lotParts[currentCardTag] == 1) {
                        if (tileLevels[currentCardTag] == 0) {
                            if (players[currentPlayer].paused)
                                buildHouse();
                            else
                                changeState(0, 115);
                        } else {
                            tileLevels[currentCardTag]++;
                            tileLevels[currentCardTag + 1]++;
                            sprites[currentCardTag].update(tileLevels[currentCardTag],
                                    buildTypes[currentCardTag], tileOwners[currentCardTag]);
                            sprites[currentCardTag + 1].update(tileLevels[currentCardTag + 1],
                                    buildTypes[currentCardTag + 1], tileOwners[currentCardTag + 1]);
                        }
                    } else if (lotParts[currentCardTag] == 2) {
                        if (tileLevels[currentCardTag] == 0) {
                            if (players[currentPlayer].paused)
                                buildHouse();
                            else
                                changeState(0, 115);
                        } else {
                            if (tileLevels[currentCardTag] == 0) {
                                buildTypes[currentCardTag] = 1;
                                buildTypes[currentCardTag - 1] = 1;
                            }
                            tileLevels[currentCardTag]++;
                            tileLevels[currentCardTag - 1]++;
                            sprites[currentCardTag].update(tileLevels[currentCardTag],
                                    buildTypes[currentCardTag], tileOwners[currentCardTag]);
                            sprites[currentCardTag - 1].update(tileLevels[currentCardTag - 1],
                                    buildTypes[currentCardTag - 1], tileOwners[currentCardTag - 1]);
                        }
                    } else {
                        tileLevels[currentCardTag]++;
                        sprites[currentCardTag].update(tileLevels[currentCardTag],
                                buildTypes[currentCardTag], tileOwners[currentCardTag]);
                    }
                    aimSprite.setSequence(0); // Quay về sequence 0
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
                switch (actionId) {
                    case 0:
                        useItem(actionId, false);
                        actionState = 1;
                        break;
                    case 1:
                        useItem(actionId, false);
                        break;
                    case 2:
                        useItem(actionId, false);
                        break;
                    case 3:
                        if (players[currentPlayer].paused) {
                            useItem(actionId, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 4:
                    case 5:
                        if (players[currentPlayer].paused) {
                            useItem(actionId, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 6:
                        if (players[currentPlayer].paused) {
                            useItem(actionId, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        if (players[currentPlayer].paused) {
                            useItem(actionId, false);
                            actionState = 1;
                        } else
                            changeState(122, 124);
                        break;
                    case 10:
                        useItem(actionId, false);
                        actionState = 1;
                        break;
                }
            }
        } else {
            drawBackground(g);
            if (!actionPending) {
                XMIDlet.world.drawString(cardDescriptions[actionId][0] + "使用失败", g,
                        (240 - XMIDlet.world.textWidth("抢夺卡使用失败", false)) / 2, 105,
                        16777215, 0);
                XMIDlet.world.drawString("未达到使用条件", g,
                        (240 - XMIDlet.world.textWidth("未达到使用条件", false)) / 2, 123,
                        16777215, 0);
            } else {
                if (actionId == 7) {
                    XMIDlet.world.drawString("查税卡使用成功", g,
                            (240 - XMIDlet.world.textWidth("查税卡使用成功", false)) / 2, 105,
                            16777215, 0);
                    XMIDlet.world.drawString("获得税金：" + taxAmount, g,
                            (240 - XMIDlet.world.textWidth("获得税金：500", false)) / 2, 123,
                            16777215, 0);
                } else if (actionId == 8) {
                    XMIDlet.world.drawString("抢夺卡使用成功", g,
                            (240 - XMIDlet.world.textWidth("抢夺卡使用成功", false)) / 2, 105,
                            16777215, 0);
                    XMIDlet.world.drawString("获得卡片：" + cardDescriptions[cardIndex][0], g,
                            (240 - XMIDlet.world.textWidth("获得卡片：送神符", false)) / 2, 123,
                            16777215, 0);
                } else {
                    XMIDlet.world.drawString(cardDescriptions[actionId][0] + "使用成功", g,
                            (240 - XMIDlet.world.textWidth("抢夺卡使用成功", false)) / 2, 115,
                            16777215, 0);
                }
            }
            if (players[currentPlayer].paused) {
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
        XMIDlet.world.drawString("道具使用失败", g, (240 - XMIDlet.world.textWidth("道具使用失败", false)) / 2, 105,
                16777215, 0);
        XMIDlet.world.drawString("未达到使用条件", g, (240 - XMIDlet.world.textWidth("未达到使用条件", false)) / 2, 123,
                16777215, 0);
    }

    private void animateReturnHome(Graphics g) {
        bankSprite.update();
        bankSprite.paint(g, animX, animY + 22);
        if (bankIndex == 0) {
            animX -= 10;
            if (animX <= players[targetPlayer].drawX - 20) {
                bankIndex = 1;
                animX = players[targetPlayer].drawX - 20;
            }
        } else if (bankIndex == 1) {
            bankSprite.setSequence(1);
            if (bankSprite.frameNumber >= bankSprite.sequence.values.length - 1) {
                players[targetPlayer].lifeTimer = hospitalTiles[cardSlot];
                players[targetPlayer].visible = false;
                if (players[targetPlayer].lastCard >= 0) {
                    buildings[players[targetPlayer].lastCard].playFinish();
                    players[targetPlayer].lastCard = -1;
                }
                bankIndex = 2;
                players[targetPlayer].showBubble = true;
                players[targetPlayer].pendingAction = 3;
                bankSprite.setSequence(0);
                animX -= 10;
            }
        } else {
            if (animX >= -25) {
                animX -= 10;
            } else {
                targetPlayer = -1;
                if (actionCount == 0) {
                    changeState(130, 112);
                } else if (actionCount == 2) {
                    targetPlayer = -1;
                    screenId = 148;
                } else {
                    if (tryAdvanceActor()) {
                        changeState(130, 128);
                    }
                }
            }
        }
    }

    private void drawHospitalStay(Graphics g) {
        if (!players[currentPlayer].bubbleActive) {
            drawBackground(g);
            XMIDlet.world.drawText(g, characterNames[cellLayouts[currentPlayer][0]] + "住院中",
                    (240 - XMIDlet.world.textWidth(
                            characterNames[cellLayouts[currentPlayer][0]] + "住院中", true)) / 2,
                    102, 28253, 16777215);
            XMIDlet.world.drawText(g, "剩余" + players[currentPlayer].pendingAction + "天",
                    (240 - XMIDlet.world.textWidth("剩余3天", true)) / 2,
                    118, 28253, 16777215);
            chanceCount++;
            if (chanceCount >= 14) {
                players[currentPlayer].pendingAction--;
                if (players[currentPlayer].pendingAction < 0) {
                    players[currentPlayer].setIdleSprite();
                    players[currentPlayer].visible = true;
                    players[currentPlayer].showBubble = false;
                }
                if (tryAdvanceActor()) {
                    changeState(130, 128);
                }
            }
        }
    }

    private void useItem(int cardType, boolean useSelf)
    {
        switch (cardType)
        {
            case 0:
                System.out.println("====使用购地卡===");
                if (tileKinds[players[currentPlayer].lifeTimer] == 1)
                {
                    if (tileOwners[players[currentPlayer].lifeTimer] == this.cellLayouts[currentPlayer][0] || tileLevels[players[currentPlayer].lifeTimer] < 0)
                    {
                        System.out.println("====使用购地卡条件不满足1===");
                        break;
                    }
                    actionPending = true;
                    tileOwners[players[currentPlayer].lifeTimer] = this.cellLayouts[currentPlayer][0];

                    sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);

                    break;
                }
                if (tileKinds[players[currentPlayer].lifeTimer] == 2)
                {
                    if (tileOwners[players[currentPlayer].lifeTimer] == this.cellLayouts[currentPlayer][0] || tileLevels[players[currentPlayer].lifeTimer] <= 0)
                    {
                        System.out.println("====使用购地卡条件不满足2===");
                        break;
                    }
                    actionPending = true;
                    if (lotParts[players[currentPlayer].lifeTimer] == 1)
                    {
                        tileOwners[players[currentPlayer].lifeTimer] = this.cellLayouts[currentPlayer][0];
                        tileOwners[players[currentPlayer].lifeTimer + 1] = this.cellLayouts[currentPlayer][0];
                        sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);

                        sprites[players[currentPlayer].lifeTimer + 1].update(tileLevels[players[currentPlayer].lifeTimer + 1], buildTypes[players[currentPlayer].lifeTimer + 1], tileOwners[players[currentPlayer].lifeTimer + 1]);

                        break;
                    }
                    tileOwners[players[currentPlayer].lifeTimer] = this.cellLayouts[currentPlayer][0];
                    tileOwners[players[currentPlayer].lifeTimer - 1] = this.cellLayouts[currentPlayer][0];
                    sprites[players[currentPlayer].lifeTimer].update(tileLevels[players[currentPlayer].lifeTimer], buildTypes[players[currentPlayer].lifeTimer], tileOwners[players[currentPlayer].lifeTimer]);

                    sprites[players[currentPlayer].lifeTimer - 1].update(tileLevels[players[currentPlayer].lifeTimer - 1], buildTypes[players[currentPlayer].lifeTimer - 1], tileOwners[players[currentPlayer].lifeTimer - 1]);

                    break;
                }
                System.out.println("====使用购地卡条件不满足3===");
                break;
            case 1:
                System.out.println("====使用送神符===");

                if (players[currentPlayer].lastCard >= 0)
                {
                    actionPending = true;
                    if ((players[currentPlayer].lastCard == 3) || (players[currentPlayer].lastCard == 4))
                    {
                        players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                    }
                    buildings[players[currentPlayer].lastCard].playFinish();
                    actionState = 1;
                    players[currentPlayer].lastCard = -1;
                    break;
                }
                actionState = 1;
                break;
            case 2:
                System.out.println("====使用请神符===");

                for (int known = 0; known < 5; known++)
                {
                    for (int i = 0; i < buildings.length; i++)
                    {
                        if (((buildings[i].lifeTimer == players[currentPlayer].lifeTimer + known) || (buildings[i].lifeTimer == players[currentPlayer].lifeTimer - known)) && (buildings[i].activeState >= 0) && (!buildings[i].busy))
                        {
                            System.out.println("请到的神仙ID=====>" + i);
                            actionPending = true;
                            if (players[currentPlayer].lastCard >= 0)
                            {
                                if ((players[currentPlayer].lastCard == 3) || (players[currentPlayer].lastCard == 4))
                                {
                                    players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                                }
                                buildings[players[currentPlayer].lastCard].playFinish();
                            }
                            chanceIndex = i;
                            eventDone = true;
                            if (actionPending)
                            {
                                removeCard(actionCode2);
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
                if (tileLevels[currentCardTag] <= 0)
                {
                    System.out.println("====使用拆除卡条件不满足1===");
                    break;
                }
                actionPending = true;
                if (lotParts[currentCardTag] == 1)
                {
                    tileLevels[currentCardTag]--;
                    tileLevels[(currentCardTag + 1)]--;
                    sprites[currentCardTag].update(tileLevels[currentCardTag], buildTypes[currentCardTag], tileOwners[currentCardTag]);

                    sprites[(currentCardTag + 1)].update(tileLevels[(currentCardTag + 1)], buildTypes[(currentCardTag + 1)], tileOwners[(currentCardTag + 1)]);

                    break;
                }
                if (lotParts[currentCardTag] == 2)
                {
                    tileLevels[currentCardTag]--;
                    tileLevels[(currentCardTag - 1)]--;
                    sprites[currentCardTag].update(tileLevels[currentCardTag], buildTypes[currentCardTag], tileOwners[currentCardTag]);

                    sprites[(currentCardTag - 1)].update(tileLevels[(currentCardTag - 1)], buildTypes[(currentCardTag - 1)], tileOwners[(currentCardTag - 1)]);

                    break;
                }
                tileLevels[currentCardTag]--;
                sprites[currentCardTag].update(tileLevels[currentCardTag], buildTypes[currentCardTag], tileOwners[currentCardTag]);

                break;


            case 4:
                System.out.println("====使用乌龟卡===");
                if (useSelf)
                {
                    actionPending = true;
                    players[targetPlayer].flagQ = true;
                    players[targetPlayer].flagR = false;
                    players[targetPlayer].visible2 = false;
                    players[targetPlayer].lap = 3;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            players[targetPlayer].flagQ = true;
                            players[targetPlayer].flagR = false;
                            players[targetPlayer].visible2 = false;
                            players[targetPlayer].lap = 3;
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
                if (useSelf)
                {
                    actionPending = true;
                    players[targetPlayer].flagQ = false;
                    players[targetPlayer].flagR = false;
                    players[targetPlayer].visible2 = true;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            players[targetPlayer].flagQ = false;
                            players[targetPlayer].flagR = false;
                            players[targetPlayer].visible2 = true;
                        }
                    }
                }
                break;


            case 6:
                System.out.println("====使用转向卡===");
                if (useSelf)
                {
                    actionPending = true;
                    players[targetPlayer].reverse = !players[targetPlayer].reverse;
                    players[targetPlayer].setIdleSprite();
                    if (players[currentPlayer].lastCard >= 0)
                    {
                        buildings[players[currentPlayer].lastCard].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].eventType);
                    }
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            players[targetPlayer].reverse = !players[targetPlayer].reverse;
                            players[targetPlayer].setIdleSprite();
                            if (players[currentPlayer].lastCard >= 0)
                            {
                                buildings[players[currentPlayer].lastCard].placeAt(players[currentPlayer].worldX, players[currentPlayer].worldY, players[currentPlayer].drawX, players[currentPlayer].drawY, players[currentPlayer].eventType);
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
                if (useSelf)
                {
                    actionPending = true;
                    taxAmount = players[targetPlayer].cash * 5 / 100;
                    players[currentPlayer].bank += taxAmount;
                    applyDamage(targetPlayer, taxAmount, 0);
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (currentPlayer != p) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            taxAmount = players[targetPlayer].cash * 5 / 100;
                            players[currentPlayer].bank += taxAmount;
                            applyDamage(targetPlayer, taxAmount, 0);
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
                if (useSelf)
                {
                    actionPending = true;
                    selectedCardIndex = randomBelow(players[targetPlayer].cardCount - 1);
                    cardIndex = players[targetPlayer].cardKinds[selectedCardIndex];
                    appendCard(cardIndex);
                    removeCardAt(targetPlayer, selectedCardIndex);
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (currentPlayer != p) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            selectedCardIndex = randomBelow(players[p].cardCount - 1);
                            cardIndex = players[p].cardKinds[selectedCardIndex];
                            appendCard(cardIndex);
                            removeCardAt(targetPlayer, selectedCardIndex);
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
                if (useSelf)
                {
                    actionPending = true;
                    if (players[targetPlayer].lastCard >= 0)
                    {
                        buildings[players[targetPlayer].lastCard].playFinish();
                        players[targetPlayer].lastCard = -1;
                    }
                    players[targetPlayer].pendingAction = 3;
                }
                else
                {
                    for (int p = 0; p < players.length; p++)
                    {
                        if ((currentCardTag == players[p].lifeTimer) && (p != currentPlayer) && (players[p].visible))
                        {
                            actionPending = true;
                            targetPlayer = p;
                            if (players[targetPlayer].lastCard >= 0)
                            {
                                buildings[players[targetPlayer].lastCard].playFinish();
                                players[targetPlayer].lastCard = -1;
                            }
                            players[targetPlayer].pendingAction = 3;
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
                actionPending = true;
                for (int p = 0; p < players.length; p++)
                {
                    players[p].cash = average;
                }
        }
        if (actionPending)
        {
            removeCard(actionCode2);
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
            if (players[currentPlayer].points >= cardCostList[cardCostTable[this.gridCol][0]])
            {
                cardCostTable[this.gridCol][1] = 1;
                players[currentPlayer].points -= cardCostList[cardCostTable[this.gridCol][0]];
                players[currentPlayer].cardKinds[players[currentPlayer].cardCount] = cardKind;
                players[currentPlayer].cardCount += 1;
                bought = true;
            }
            else
            {
                this.animStep = 2;
            }
        }
        else
        {
            this.animStep = 1;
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

    private static void removeCard(int cardType)
    {
        try
        {
            System.arraycopy(players[currentPlayer].cardKinds, cardType + 1, players[currentPlayer].cardKinds, cardType, players[currentPlayer].cardCount - cardType - 1);

            players[currentPlayer].cardCount -= 1;
        }
        catch (Exception ex) {}
    }

    private static void removeCardAt(int playerIdx, int cardSlot)
    {
        System.arraycopy(players[playerIdx].cardKinds, cardSlot + 1, players[playerIdx].cardKinds, cardSlot, players[playerIdx].cardCount - cardSlot - 1);

        players[playerIdx].cardCount -= 1;
    }

    private void queueEffect(int actionType, int actorIdx)
    {
        switch (actionType)
        {
            case 1:
                addSprite(3, actorIdx);
                break;
            case 2:
                addSprite(2, actorIdx);
        }
        actionPending = true;
        if (actionPending)
        {
            removeBonus(actionCode2);
        }
    }

    private void sellBonus(int bonusType)
    {
        if (players[currentPlayer].itemCount > 0)
        {
            players[currentPlayer].points += (actionOrder2[players[currentPlayer].itemKinds[bonusType]] >> 1);
            removeBonus(bonusType);
        }
    }

    private boolean buyBonus(int bonusKind)
    {
        boolean bought = false;
        if (players[currentPlayer].itemCount < 12)
        {
            if (players[currentPlayer].points >= actionOrder2[altSlotStatus[this.gridCol][0]])
            {
                altSlotStatus[this.gridCol][1] = 1;
                players[currentPlayer].points -= actionOrder2[altSlotStatus[this.gridCol][0]];
                players[currentPlayer].itemKinds[players[currentPlayer].itemCount] = bonusKind;
                players[currentPlayer].itemCount += 1;
                bought = true;
            }
            else
            {
                this.animStep = 2;
            }
        }
        else
        {
            this.animStep = 1;
        }
        return bought;
    }

    private static void removeBonus(int cardType)
    {
        System.arraycopy(players[currentPlayer].itemKinds, cardType + 1, players[currentPlayer].itemKinds, cardType, players[currentPlayer].itemCount - cardType - 1);

        players[currentPlayer].itemCount -= 1;
    }

    private void addSprite(int animType, int actorIdx)
    {
        boolean reusedSlot = false;
        for (int j = 0; j < effectCount; j++)
        {
            if (!cardEffects[j].changed)
            {
                reusedSlot = true;
                cardEffects[j].setState(animType, actorIdx);
                break;
            }
        }
        if (!reusedSlot)
        {
            cardEffects[effectCount].setState(animType, actorIdx);
            effectCount += 1;
        }
        System.out.println("序列号==>" + effectCount + "  位置==>" + actorIdx);
        if (effectCount >= 39) {
            effectCount = 39;
        }
    }

    private void resetSprite(int spriteIndex)
    {
        cardEffects[spriteIndex].changed = false;
    }

    private void paintSprites(Graphics g)
    {
        for (int i1 = 0; i1 < cardEffects.length; i1++)
        {
            Actor entry = cardEffects[i1];
            Graphics g2 = g;
            Actor effect = entry;
            if (entry.changed)
            {
                effect.animation.update();
                effect.animation.paint(g2, tileX[effect.index] + TileMap.offsetX, tileY[effect.index] + TileMap.offsetY + 22);
            }
        }
    }

    private void paintBonusReward(Graphics g)
    {
        autoAdvanceTicks += 1;
        if (autoAdvanceTicks < 10)
        {
            drawBackground(g);
            XMIDlet.world.drawText(g, "获得点券300点", (240 - XMIDlet.world.textWidth("获得点券300点", true)) / 2, 115, 28253, 16777215);
        }
        else if (autoAdvanceTicks == 10)
        {
            players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][4], 4);
        }
        else if (autoAdvanceTicks >= 14)
        {
            autoAdvanceTicks = 0;
            players[currentPlayer].points += 300;
            eventIndex = drawCard();
            addSprite(4, eventIndex);
            changeState(108, 126);
        }
    }

    private void paintCardAnimation(Graphics g)
    {
        hitEffect.update();
        hitEffect.paint(g, players[currentPlayer].drawX, players[currentPlayer].drawY + 22 - 10);
        if (hitEffect.frameNumber >= hitEffect.sequence.values.length - 1)
        {
            targetPlayer = currentPlayer;
            actionCount = 0;
            players[currentPlayer].anim.setSequence(25);
            players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][16], 10);
            if (players[targetPlayer].hasCard)
            {
                removeTrapBonus(targetPlayer);
                players[targetPlayer].hasCard = false;
            }
            eventIndex = drawCard();
            addSprite(1, eventIndex);
            changeState(100, 130);
        }
    }

    private void paintAttackAnimation(Graphics g)
    {
        confirmSprite.update();
        confirmSprite.paint(g, tileX[centerIndex] + TileMap.offsetX, tileY[centerIndex] + TileMap.offsetY + 22);
        if (confirmSprite.frameNumber >= confirmSprite.sequence.values.length - 1)
        {
            scanIndex = (centerIndex - 2);
            int k = centerIndex - 1;
            while (k < centerIndex + 2)
            {
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].lifeTimer == k) && (players[p].visible))
                    {
                        players[p].anim.setSequence(25);
                        if (players[p].hasCard)
                        {
                            removeTrapBonus(p);
                            players[p].hasCard = false;
                        }
                    }
                }
                k++;
            }
            k = centerIndex - 1;
            while (k < centerIndex + 2)
            {
                if (!actionLocked)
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
                for (int i = 0; i < buildings.length; i++)
                {
                    if ((buildings[i].lifeTimer == k) && (buildings[i].activeState >= 0))
                    {
                        buildings[i].playFinish();
                    }
                }
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].lifeTimer == k) && (players[p].visible))
                    {
                        actionCount = 2;
                        targetPlayer = p;
                        players[targetPlayer].setMessage(cardNames[cellLayouts[targetPlayer][0]][16], 10);

                        actionLocked = true;
                        changeState(148, 130);
                        return;
                    }
                }
                scanIndex += 1;
                if (scanIndex == centerIndex + 1) {
                    changeState(148, 112);
                }
                k++;
            }
        }
    }

    private static void removeTrapBonus(int playerIdx)
    {
        for (int k = 0; k < players[playerIdx].itemCount; k++) {
            if (players[playerIdx].itemKinds[k] == 3)
            {
                System.arraycopy(players[playerIdx].itemKinds, k + 1, players[playerIdx].itemKinds, k, players[playerIdx].itemCount - k - 1);

                players[playerIdx].itemCount -= 1;
            }
        }
    }

    private void paintFrames(Graphics g)
    {
        if (autoMode)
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

    private void paintDigits(Graphics g)
    {
        g.drawImage(bankImages[2], 120, 160, 3);
        Graphics g2 = g;
        GameCanvas canvas = this;
        if (canvas.cooldown == 0)
        {
            canvas.boardWidth = 164;
            g2.setClip(canvas.boardWidth, canvas.boardHeight, 9, 19);
            g2.drawImage(canvas.bankImages[3], canvas.boardWidth, canvas.boardHeight, 0);
        }
        else
        {
            canvas.boardWidth = (164 - (canvas.cooldown - 1) * 10);
            for (int i = 0; i < canvas.cooldown; i++)
            {
                g2.setClip(canvas.boardWidth + i * 10, canvas.boardHeight, 9, 19);
                g2.drawImage(canvas.bankImages[3], canvas.boardWidth + i * 10 - canvas.cooldowns[i] * 9, canvas.boardHeight, 0);
            }
        }
    }

    private void countMoney()
    {
        for (int i = 0; i < this.cooldown; i++)
        {
            setDigitScale(this.cooldown - i - 1);
            System.out.println("依次增加的数为：" + this.cooldowns[i] * this.digitScale);
            this.amount2 += this.cooldowns[i] * this.digitScale;
        }
        System.out.println("已操作的钱数为：" + this.amount2);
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

    private boolean calcMoneyDigits()
    {
        boolean enough = false;
        this.amount2 = 0;
        countMoney();
        if (autoMode)
        {
            if (this.amount2 >= players[currentPlayer].bank)
            {
                this.amount2 = players[currentPlayer].bank;
                this.digitLength = countDigits(this.amount2);
                this.cooldown = this.digitLength;
                for (int i = 0; i < this.digitLength; i++)
                {
                    setDigitScale(this.digitLength - i - 1);
                    this.cooldowns[i] = (this.amount2 / this.digitScale);
                    this.amount2 %= this.digitScale;
                }
                enough = true;
            }
        }
        else if (this.amount2 >= players[currentPlayer].cash)
        {
            this.amount2 = players[currentPlayer].cash;
            this.digitLength = countDigits(this.amount2);
            this.cooldown = this.digitLength;
            for (int i = 0; i < this.digitLength; i++)
            {
                setDigitScale(this.digitLength - i - 1);
                this.cooldowns[i] = (this.amount2 / this.digitScale);
                this.amount2 %= this.digitScale;
            }
            enough = true;
        }
        for (int i = 0; i < this.cooldowns.length; i++) {
            System.out.println("getNum[" + i + "]=" + this.cooldowns[i]);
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

	private static final int SCREEN_CHANCE = 114;
	private static final int SCREEN_PURCHASE = 97;

	private void renderPhaseMenu(Graphics g, int screenOffset){
		cardPhase	=	screenOffset;
		if(!confirmed)
		{
			g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
			switch(cardPhase)
			{
				case 0:
				case 5:
					cardSprite.setSequence(0);
					break;
					
				case 1:
					cardSprite.setSequence(1);
					break;
					
				default:
					cardSprite.setSequence(2);
					break;
			}
			cardSprite.update();
			cardSprite.paint(g, 93, 190);
			confirmBar.update();
			confirmBar.paint(g, 164, 215);
			if(players[currentPlayer].paused)
			{
				actionTimer++;
				if(actionTimer >= 4)
				{
					cardOutcome	=	cardPhase == 5 ? randomBelow(2) : randomBelow(5);
					confirmBar.setSequence(1);
					confirmBar.loopsLeft	=	0;
					confirmed		=	true;
					actionTimer			=	0;
					return;
				}
			}
		}else
		{
			
			dataIndex++;
			if(dataIndex < 15)
			{
				g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
				
				if(dataIndex	==	6)
				{
					switch(cardPhase)
					{
				      case 0:
						cardSprite.setSequence(3+cardOutcome);
						break;
					  case 1:
						cardSprite.setSequence(9+cardOutcome);
						break;
					  default:
						if(cardPhase	==	5)
					      cardSprite.setSequence(3+cardOutcome);
						else
						  cardSprite.setSequence(15+cardOutcome);
						break;
					}
				}
				if(dataIndex	==	8)
					cardSprite.loopsLeft	=	0;
				cardSprite.update();
				cardSprite.paint(g, 93, 190);
				confirmBar.update();
				confirmBar.paint(g, 164, 215);
			} else 
			{
				if(cardPhase	==	1)
				{
					g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
					cardSprite.update();
					cardSprite.paint(g, 93, 190);
					confirmBar.update();
					confirmBar.paint(g, 164, 215);
				} else if(cardPhase	==	5)
				{
					if(dataIndex	>=	16)
					{
						if(!players[currentPlayer].paused)
							changeState(SCREEN_CHANCE, 149);
					}
				} else if(cardPhase	==	0)
				{
					if(dataIndex	>=	16)
					{
						if(!players[currentPlayer].paused)
							changeState(SCREEN_CHANCE, 151);
					}
				} else
				{
					drawEventPopup(g, 5);
				}
				if(players[currentPlayer].paused)
				{
					actionTimer++;
					if(actionTimer >= 6)
					{
						actionTimer			=	0;
					    switch(cardPhase)
					    {
					      case 0:
					    	changeState(SCREEN_CHANCE, 151);
					    	return;
					      case 1:
						    if(players[currentPlayer].lastCard	==	0)
						      players[currentPlayer].bank += dataBuffer[cardOutcome];
						    else if(players[currentPlayer].lastCard	==	4)
						    {
						      players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][8], 12);
							  applyDamage(currentPlayer, dataBuffer[cardOutcome], 0);
						    }
						    changeState(SCREEN_PURCHASE, 125);
						    return;
					      case 5:
					    	changeState(SCREEN_CHANCE, 149);
						    return;
						  case 3:
							if(tryAdvanceActor())
								changeState(SCREEN_CHANCE, 128);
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
		if(focusOnYes)
		{
		      XMIDlet. world.drawString("音乐：开" ,g,(240-XMIDlet. world.textWidth("音乐：开", false))/2,150,0xffffff,0);
		      return;
		}
		XMIDlet. world.drawString("音乐：关",g,(240-XMIDlet. world.textWidth("音乐：开", false))/2,150 ,0xffffff,0);
	}

	/**
	 * 分页文本列表渲染，底部显示翻页指示。
	 */
	private void drawPagedList(Graphics g)
	{
		drawFrame(g);
		loadCount	=	dialogScroll * linesPerPage;
		pageEnd		=	dialogScroll * linesPerPage + linesPerPage;
		for(int line = loadCount; line < pageEnd; line++)
		{
			if(pageEnd > menuLabels.length)
				pageEnd	=	menuLabels.length;
			int y	=	20 + line % linesPerPage * 14;
			XMIDlet. world.drawString(menuLabels[line], g, 20, y, 0xffffff, 0);
		}
		String pageText	=	new StringBuffer("\u2190").append(dialogScroll + 1).append("/").append(dialogMax + 1).append("\u2192").toString();
		XMIDlet. world.drawString(pageText, g, 240 - XMIDlet. world.textWidth(pageText, false) >> 1, 300, 0xffffff, 0);
	}

	/**
	 * 常规文本列表渲染。
	 */
	private void drawTextList(Graphics g)
	{
		drawFrame(g);
		for(int line = 0; line < menuLabels.length; line++)
		{
			XMIDlet. world.drawString(menuLabels[line], g, 20, 20 + (line << 4), 0xffffff, 0);
		}
	}

	/**
	 * 新游戏的加载画面，按帧分步创建地图、玩家与图片资源。
	 */
	private void loadNewGame(Graphics g)
	{
		animIndex++;
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(loadingImage, 47, 21, 0);
		buildingSprite.update();
		buildingSprite.paint(g, 84, 114);
		if(animIndex == 3)
		{
			cursorX2		=	1;
			cursorY2		=	1;
			chanceIndex	=	-1;
			jailFlag	=	-1;
			targetPlayer	=	-1;
			autoMode			=	true;
			effectCount		=	0;
			fadeStep		=	0;
			fadeTarget		=	0;
			fadeAlpha		=	0;
			backdrop	=	new TileMap(240, 260, true);
			switch(cardSlot)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				bottomBar	=	Image.createImage(new StringBuffer("/UI/smap_").append(cardSlot).append(".png").toString());
			} catch(IOException ex) {}
			buildTurnOrder();
			return;
		}
		if(animIndex == 7)
		{
			cardEffects	=	new Actor[40];
			for(int idx = 0; idx < cardEffects.length; idx++)
				cardEffects[idx]	=	new Actor();
			players		=	new Player2[scrollX];
			layoutPoints	=	new int[scrollX][17][4];
			for(int idx = players.length - 1; idx >= 0; idx--)
			{
				players[idx]	=	new Player2();
				eventIndex	=	drawCard();
				int px	=	tileX[eventIndex];
				int py	=	tileY[eventIndex];
				// 让镜头以出生格为中心，并限制在地图范围内
				TileMap.offsetX	=	120 - px;
				TileMap.offsetY	=	160 - py;
				if(TileMap.offsetX <= -TileMap.mapPixelWidth)
					TileMap.offsetX	=	-TileMap.mapPixelWidth;
				if(TileMap.offsetX >= 0)
					TileMap.offsetX	=	0;
				if(TileMap.offsetY <= -TileMap.mapPixelHeight)
					TileMap.offsetY	=	-TileMap.mapPixelHeight;
				if(TileMap.offsetY >= 0)
					TileMap.offsetY	=	0;
				// 入场路径的17个插值点
				layoutPoints[idx][0][0]	=	px + TileMap.offsetX;
				layoutPoints[idx][0][1]	=	0;
				layoutPoints[idx][0][2]	=	TileMap.offsetX;
				layoutPoints[idx][0][3]	=	TileMap.offsetY;
				layoutPoints[idx][4][0]	=	px + TileMap.offsetX - 25;
				layoutPoints[idx][4][1]	=	(py + TileMap.offsetY) / 2 - 5;
				layoutPoints[idx][2][0]	=	layoutPoints[idx][0][0] + layoutPoints[idx][4][0] >> 1;
				layoutPoints[idx][2][1]	=	layoutPoints[idx][0][1] + layoutPoints[idx][4][1] >> 1;
				layoutPoints[idx][1][0]	=	layoutPoints[idx][0][0] + layoutPoints[idx][2][0] >> 1;
				layoutPoints[idx][1][1]	=	layoutPoints[idx][0][1] + layoutPoints[idx][2][1] >> 1;
				layoutPoints[idx][3][0]	=	layoutPoints[idx][2][0] + layoutPoints[idx][4][0] >> 1;
				layoutPoints[idx][3][1]	=	layoutPoints[idx][2][1] + layoutPoints[idx][4][1] >> 1;
				layoutPoints[idx][12][0]	=	px + TileMap.offsetX + 30;
				layoutPoints[idx][12][1]	=	(py + TileMap.offsetY) / 2 + 5;
				layoutPoints[idx][8][0]	=	layoutPoints[idx][12][0] + layoutPoints[idx][4][0] >> 1;
				layoutPoints[idx][8][1]	=	layoutPoints[idx][12][1] + layoutPoints[idx][4][1] >> 1;
				layoutPoints[idx][6][0]	=	layoutPoints[idx][8][0] + layoutPoints[idx][4][0] >> 1;
				layoutPoints[idx][6][1]	=	layoutPoints[idx][8][1] + layoutPoints[idx][4][1] >> 1;
				layoutPoints[idx][10][0]	=	layoutPoints[idx][12][0] + layoutPoints[idx][8][0] >> 1;
				layoutPoints[idx][10][1]	=	layoutPoints[idx][12][1] + layoutPoints[idx][8][1] >> 1;
				layoutPoints[idx][5][0]	=	layoutPoints[idx][6][0] + layoutPoints[idx][4][0] >> 1;
				layoutPoints[idx][5][1]	=	layoutPoints[idx][6][1] + layoutPoints[idx][4][1] >> 1;
				layoutPoints[idx][7][0]	=	layoutPoints[idx][6][0] + layoutPoints[idx][8][0] >> 1;
				layoutPoints[idx][7][1]	=	layoutPoints[idx][6][1] + layoutPoints[idx][8][1] >> 1;
				layoutPoints[idx][9][0]	=	layoutPoints[idx][8][0] + layoutPoints[idx][10][0] >> 1;
				layoutPoints[idx][9][1]	=	layoutPoints[idx][8][1] + layoutPoints[idx][10][1] >> 1;
				layoutPoints[idx][11][0]	=	layoutPoints[idx][10][0] + layoutPoints[idx][12][0] >> 1;
				layoutPoints[idx][11][1]	=	layoutPoints[idx][10][1] + layoutPoints[idx][12][1] >> 1;
				layoutPoints[idx][16][0]	=	px + TileMap.offsetX;
				layoutPoints[idx][16][1]	=	py + TileMap.offsetY;
				layoutPoints[idx][14][0]	=	layoutPoints[idx][16][0] + layoutPoints[idx][12][0] >> 1;
				layoutPoints[idx][14][1]	=	layoutPoints[idx][16][1] + layoutPoints[idx][12][1] >> 1;
				layoutPoints[idx][13][0]	=	layoutPoints[idx][14][0] + layoutPoints[idx][12][0] >> 1;
				layoutPoints[idx][13][1]	=	layoutPoints[idx][14][1] + layoutPoints[idx][12][1] >> 1;
				layoutPoints[idx][15][0]	=	layoutPoints[idx][16][0] + layoutPoints[idx][14][0] >> 1;
				layoutPoints[idx][15][1]	=	layoutPoints[idx][16][1] + layoutPoints[idx][14][1] >> 1;
				players[idx].drawX	=	layoutPoints[idx][0][0];
				players[idx].drawY	=	layoutPoints[idx][0][1];
				players[idx].lifeTimer	=	eventIndex;
				if(eventIndex % 2 == 0)
					players[idx].reverse	=	true;
				if(cellLayouts[idx][1] == 1)
					players[idx].paused	=	true;
			}
			aimActor	=	new Player2();
			loadActors();
			return;
		}
		if(animIndex == 11)
		{
			for(int idx = 0; idx < buildings.length; idx++)
			{
				eventIndex	=	drawCard();
				buildings[idx].start(tileX[eventIndex], tileY[eventIndex], forwardDirections[eventIndex]);
				buildings[idx].lifeTimer	=	eventIndex;
			}
			eventIndex	=	drawCard();
			addSprite(1, eventIndex);
			eventIndex	=	drawCard();
			addSprite(4, eventIndex);
			drawables	=	new Sprite[scrollX + 5 + tileCount];
			for(int idx = 0; idx < scrollX; idx++)
				drawables[idx]	=	players[idx];
			drawables[scrollX]		=	buildings[0];
			drawables[scrollX + 1]	=	buildings[1];
			drawables[scrollX + 2]	=	buildings[2];
			drawables[scrollX + 3]	=	buildings[3];
			drawables[scrollX + 4]	=	buildings[4];
			for(int idx = 0; idx < sprites.length; idx++)
				drawables[scrollX + 5 + idx]	=	sprites[idx];
			sortActors();
			return;
		}
		if(animIndex == 15)
		{
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				dianquanImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < arrowImages.length; idx++)
					arrowImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				buttonImages[0]	=	Image.createImage("/UI/ui_1.png");
				buttonImages[1]	=	Image.createImage("/UI/ui_2.png");
				buttonImages[4]	=	Image.createImage("/UI/ui_5.png");
				buttonImages[8]	=	Image.createImage("/UI/ui_9.png");
				iconImages2[0]	=	Image.createImage("/Player/SLBS.png");
				iconImages2[1]	=	Image.createImage("/Player/SXM.png");
				iconImages2[2]	=	Image.createImage("/Player/QFR.png");
				iconImages2[3]	=	Image.createImage("/Player/ATB.png");
				logoImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				iconSheet			=	Image.createImage("/image/roll.png");
				buildMenuIcon	=	Image.createImage("/image/buildselect.png");
				backgroundImage		=	Image.createImage("/Actor/yiyuan.png");
				iconImages[0]	=	Image.createImage("/image/ui_1.png");
				iconImages[5]	=	Image.createImage("/image/ui_6.png");
				iconImages[6]	=	Image.createImage("/image/ui_7.png");
				iconImages[0]	=	Image.createImage("/image/ui_1.png");
				iconImages[5]	=	Image.createImage("/image/ui_6.png");
				iconImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(animIndex == 22)
		{
			changeState(102, 106);
			animIndex	=	0;
		}
	}

	/**
	 * 读取存档时的加载画面，按存档数据恢复地图、玩家与图片资源。
	 */
	private void loadSavedGame(Graphics g)
	{
		animIndex++;
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(loadingImage, 47, 21, 0);
		buildingSprite.update();
		buildingSprite.paint(g, 84, 114);
		if(animIndex == 3)
		{
			loadCountry(cardSlot);
			backdrop	=	new TileMap(240, 260, true);
			switch(cardSlot)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					cursorSprite	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				bottomBar	=	Image.createImage(new StringBuffer("/UI/smap_").append(cardSlot).append(".png").toString());
			} catch(IOException ex) {}
			buildTurnOrder();
			cardEffects	=	new Actor[40];
			for(int idx = 0; idx < cardEffects.length; idx++)
				cardEffects[idx]	=	new Actor();
			players		=	new Player2[scrollX];
			cellLayouts	=	new int[scrollX][2];
			for(int idx = 0; idx < players.length; idx++)
				players[idx]	=	new Player2();
			aimActor	=	new Player2();
			loadActors();
			loadGame(cursorIndex);
			for(int idx = 0; idx < players.length; idx++)
			{
				players[idx].onEvent(cellLayouts[idx][0], idx);
				players[idx].setIdleSprite();
			}
			for(int idx = 0; idx < buildings.length; idx++)
			{
				if(buildings[idx].busy)
				{
					Player2 owner	=	players[buildings[idx].targetIndex];
					buildings[idx].placeAt(owner.worldX, owner.worldY, owner.drawX, owner.drawY, owner.eventType);
				} else
				{
					try
					{
						buildings[idx].reposition(tileX[buildings[idx].lifeTimer], tileY[buildings[idx].lifeTimer], forwardDirections[buildings[idx].lifeTimer]);
					} catch(Exception ex)
					{
						buildings[idx].reposition(tileX[2 + idx * 2], tileY[2 + idx * 2], forwardDirections[2 + idx * 2]);
					}
				}
			}
			for(int idx = 0; idx < cardEffects.length; idx++)
				if(cardEffects[idx].changed)
					cardEffects[idx].setState(cardEffects[idx].state, cardEffects[idx].index);
			for(int idx = 0; idx < sprites.length; idx++)
				sprites[idx].update(tileLevels[idx], buildTypes[idx], tileOwners[idx]);
			drawables	=	new Sprite[scrollX + 5 + tileCount];
			for(int idx = 0; idx < scrollX; idx++)
				drawables[idx]	=	players[idx];
			drawables[scrollX]		=	buildings[0];
			drawables[scrollX + 1]	=	buildings[1];
			drawables[scrollX + 2]	=	buildings[2];
			drawables[scrollX + 3]	=	buildings[3];
			drawables[scrollX + 4]	=	buildings[4];
			for(int idx = 0; idx < sprites.length; idx++)
				drawables[scrollX + 5 + idx]	=	sprites[idx];
			sortActors();
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				dianquanImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < arrowImages.length; idx++)
					arrowImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				buttonImages[0]	=	Image.createImage("/UI/ui_1.png");
				buttonImages[1]	=	Image.createImage("/UI/ui_2.png");
				buttonImages[4]	=	Image.createImage("/UI/ui_5.png");
				buttonImages[8]	=	Image.createImage("/UI/ui_9.png");
				iconImages2[0]	=	Image.createImage("/Player/SLBS.png");
				iconImages2[1]	=	Image.createImage("/Player/SXM.png");
				iconImages2[2]	=	Image.createImage("/Player/QFR.png");
				iconImages2[3]	=	Image.createImage("/Player/ATB.png");
				logoImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				iconSheet			=	Image.createImage("/image/roll.png");
				buildMenuIcon	=	Image.createImage("/image/buildselect.png");
				backgroundImage		=	Image.createImage("/Actor/yiyuan.png");
				iconImages[0]	=	Image.createImage("/image/ui_1.png");
				iconImages[5]	=	Image.createImage("/image/ui_6.png");
				iconImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(animIndex == 22)
		{
			changeState(95, 112);
			animIndex	=	0;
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

   private void drawPayment(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.world.drawText(graphics, "请支付", (240 - XMIDlet.world.textWidth("请支付", true)) / 2, 96, 28253, 16777215);
      XMIDlet.world.drawText(graphics, this.amount + "", (240 - XMIDlet.world.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.world.drawText(graphics, "元购物费", (240 - XMIDlet.world.textWidth("元住宿费", true)) / 2, 126, 28253, 16777215);
      if (players[currentPlayer].paused) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            if (players[currentPlayer].lastCard == 0) {
               this.amount = this.amount >> 1;
               this.applyDamage(currentPlayer, this.amount, 0);
               players[this.findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].lastCard == 2) {
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].lastCard == 4) {
               this.amount = this.amount * 3 / 2;
               this.applyDamage(currentPlayer, this.amount, 0);
               players[this.findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            this.applyDamage(currentPlayer, this.amount, 0);
            players[this.findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += this.amount;
            if (this.tryAdvanceActor()) {
               this.changeState(151, 128);
            }
         }
      }

   }

   private void drawCollect(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.world.drawText(graphics, "请支付", (240 - XMIDlet.world.textWidth("请支付", true)) / 2, 94, 28253, 16777215);
      XMIDlet.world.drawText(graphics, this.amount + "", (240 - XMIDlet.world.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.world.drawText(graphics, "元住宿费", (240 - XMIDlet.world.textWidth("元住宿费", true)) / 2, 128, 28253, 16777215);
      if (players[currentPlayer].paused) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            switch(tileLevels[players[currentPlayer].lifeTimer]) {
            case 1:
               this.amount = tilePrices[players[currentPlayer].lifeTimer] * (this.cardOutcome + 1) >> 2;
               break;
            case 2:
               this.amount = tilePrices[players[currentPlayer].lifeTimer] * (this.cardOutcome + 1) * 3 / 5;
               break;
            default:
               this.amount = tilePrices[players[currentPlayer].lifeTimer] * (this.cardOutcome + 1) * 5 / 4;
            }

            players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][12], 12);
            this.applyDamage(currentPlayer, this.amount, 0);
            players[this.findActorIndex(tileOwners[players[currentPlayer].lifeTimer])].bank += this.amount;
            if (players[currentPlayer].lastCard >= 0) {
               buildings[players[currentPlayer].lastCard].playFinish();
               players[currentPlayer].lastCard = -1;
            }

            players[currentPlayer].visible = false;
            players[currentPlayer].locked = true;
            players[currentPlayer].extra = this.cardOutcome + 1;
            this.amount = 0;
            if (this.tryAdvanceActor()) {
               this.changeState(114, 128);
            }
         }
      }

   }

   private void drawStaying(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.world.drawText(graphics, characterNames[this.cellLayouts[currentPlayer][0]] + "住宿中", (240 - XMIDlet.world.textWidth(characterNames[this.cellLayouts[currentPlayer][0]] + "住宿中", true)) / 2, 102, 28253, 16777215);
      XMIDlet.world.drawText(graphics, "剩余" + players[currentPlayer].extra + "天", (240 - XMIDlet.world.textWidth("剩余3天", true)) / 2, 118, 28253, 16777215);
      ++this.chanceCount;
      if (this.chanceCount >= 14) {
         players[currentPlayer].extra--;
         if (players[currentPlayer].extra < 0) {
            players[currentPlayer].visible = true;
            players[currentPlayer].locked = false;
            players[currentPlayer].setIdleSprite();
         }

         if (this.tryAdvanceActor()) {
            this.changeState(130, 128);
         }
      }

   }

   private void drawItemChoice(Graphics graphics) {
      switch(tileLevels[players[currentPlayer].lifeTimer]) {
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
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.world.drawText(graphics, "选择研究的道具", (240 - XMIDlet.world.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 61183, 0);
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
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.world.drawText(graphics, "选择研究的道具", (240 - XMIDlet.world.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 61183, 0);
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
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.world.drawText(graphics, "选择研究的道具", (240 - XMIDlet.world.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.buildingLevel == 2) {
            XMIDlet.world.drawString("飞弹", graphics, (240 - XMIDlet.world.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.world.drawString("飞弹", graphics, (240 - XMIDlet.world.textWidth("飞弹", true)) / 2, 198, 61183, 0);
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
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.world.drawText(graphics, "选择研究的道具", (240 - XMIDlet.world.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.buildingLevel == 2) {
            XMIDlet.world.drawString("飞弹", graphics, (240 - XMIDlet.world.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.world.drawString("飞弹", graphics, (240 - XMIDlet.world.textWidth("飞弹", true)) / 2, 198, 61183, 0);
         }
      }

   }

   private void drawItemReward(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.world.drawString("恭喜你获得道具:", graphics, (240 - XMIDlet.world.textWidth("恭喜你获得道具:", false)) / 2, 102, 16777215, 0);
      switch(this.buildingLevel) {
      case 0:
         XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
         break;
      case 1:
         XMIDlet.world.drawString("传送机", graphics, (240 - XMIDlet.world.textWidth("传送机", true)) / 2, 124, 15952933, 0);
         break;
      case 2:
         XMIDlet.world.drawString("飞弹", graphics, (240 - XMIDlet.world.textWidth("飞弹", true)) / 2, 124, 15952933, 0);
         break;
      default:
         XMIDlet.world.drawString("机器工人", graphics, (240 - XMIDlet.world.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
      }

   }

   private void drawBuyMenu(Graphics graphics) {
      switch(this.animStep) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.world.drawString("空间不足", graphics, (240 - XMIDlet.world.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.world.drawString("点券不足", graphics, (240 - XMIDlet.world.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
      }

      if (!this.bankLoaded) {
         graphics.drawImage(this.iconImages[1], 0, 0, 0);
         graphics.drawImage(this.iconImages[4], 78, 1, 0);
         graphics.drawImage(this.iconImages[3], 0, 40, 0);
         XMIDlet.world.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.cardCostTable[i][1] == 1) {
               XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.gridCol && this.focusArea == 0) {
                  XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.world.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].cardCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.world.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.world.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.bankLoaded = true;
      }

   }

   private void drawStaffMenu(Graphics graphics) {
      switch(this.animStep) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.world.drawString("空间不足", graphics, (240 - XMIDlet.world.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.world.drawString("点券不足", graphics, (240 - XMIDlet.world.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
      }

      if (!this.bankLoaded) {
         graphics.drawImage(this.iconImages[1], 0, 0, 0);
         graphics.drawImage(this.iconImages[3], 0, 40, 0);
         XMIDlet.world.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.altSlotStatus[i][1] == 1) {
               XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.gridCol && this.focusArea == 0) {
                  XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.world.drawString(this.actionNames[this.altSlotStatus[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].itemCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.world.drawString(this.actionNames[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.world.textWidth(this.actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.world.drawString(this.actionNames[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.world.textWidth(this.actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.bankLoaded = true;
      }

   }

   // Slides the panel out, holds it briefly, then slides it back in.
   private void drawSlideIn(Graphics graphics) {
      switch(this.scrollTimer) {
      case 0:
         ++this.eventX;
         this.slideX -= this.cardPrices[this.eventX];
         if (this.slideX <= -118) {
            this.slideX = -118;
            this.scrollTimer = 1;
         }
         break;
      case 1:
         ++this.eventY;
         if (this.eventY >= 5) {
            this.eventY = 0;
            this.eventX = 5;
            this.scrollTimer = 2;
         }
         break;
      case 2:
         --this.eventX;
         this.slideX += this.cardPrices[this.eventX];
         if (this.slideX >= 0) {
            this.slideX = 0;
            this.menuMode = this.gridSelect;
         }
      }

      graphics.drawImage(this.iconImages[1], 0, 0, 0);
      if (this.gridSelect == 1) {
         graphics.drawImage(this.iconImages[4], 78, 1, 0);
      }

      graphics.drawImage(this.iconImages[3], this.slideX, 40, 0);
      XMIDlet.world.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);
   }

   private void drawPurchaseMessage(Graphics graphics, String message) {
      this.drawBackground(graphics);
      XMIDlet.world.drawString(characterNames[this.cellLayouts[currentPlayer][0]] + "购买了", graphics, (240 - XMIDlet.world.textWidth(characterNames[this.cellLayouts[currentPlayer][0]] + "购买了", false)) / 2, 94, 28253, 0);
      this.menuLabels = DrawUtil.wrapText(message, 120, '\n', XMIDlet.world);

      int lineY;
      for(int i = 0; i < this.menuLabels.length; ++i) {
         if (this.menuLabels.length > 1) {
            lineY = 111 + (i << 4);
         } else {
            lineY = 125 + (i << 4);
         }

         XMIDlet.world.drawText(graphics, this.menuLabels[i], (240 - XMIDlet.world.textWidth(this.menuLabels[i], true)) / 2, lineY, 28253, 16777215);
      }

      ++this.autoAdvanceTicks;
      if (this.autoAdvanceTicks >= 10 && this.tryAdvanceActor()) {
         this.autoAdvanceTicks = 0;
         this.changeState(144, 128);
      }

   }

    private void loadActors() {
        new Animation(this.bizhiPaths, this.mingju1CrdPaths[0], null);
        new Animation(this.mingju2Paths, this.mingju2CrdPaths[0], null);
        new Animation(this.qiyePaths, this.qiye1CrdPaths[0], null);
        new Animation(this.qiye2Paths, this.qiye2CrdPaths[0], null);
        this.enemySprite = new Animation(this.qiyeImagePaths,
                this.qiyeCrdPaths[0], null);
        this.caoSprite = new Animation(this.caoImagePaths,
                this.caoCrdPaths[0], null);
        this.coinSprite = new Animation(this.shuImagePaths, this.shuCrdPaths[0],
                null);
        this.doorSprite = new Animation(this.meirenyuImagePaths,
                this.meirenyuCrdPaths[0], null);
        this.backgroundAnim = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.dialogLine2 = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.dialogLine3 = new Animation(this.shaiziImagePaths,
                this.shaiziCrdPaths[0], null);
        this.cardAnimator = new Animation(this.eventNames, this.eventTexts[0],
                null);
        for (int i = 0; i < this.cards.length; i++)
            this.cards[i] = new Animation(this.snapImagePaths, this.snapCrdPaths[0],
                    null);

        this.bankSprite = new Animation(this.bankNames, this.bankTexts[0], null);
        this.hitEffect = new Animation(this.dogImagePath, this.dogDataPath[0],
                null);
        this.confirmSprite = new Animation(this.bombImagePaths, this.bombDataPath[0],
                null);
        this.aimSprite = new Animation(this.androidImagePath,
                this.androidDataPath[0], null);
        for (int i = 0; i < players.length; i++) {
            players[i].onEvent(this.cellLayouts[i][0], i);
            players[i].anim.setSequence(28);
        }
        this.aimActor.onEvent(4, 5);
        this.aimActor.anim.setSequence(0);
    }

    private void buildTurnOrder() {
        for (int ix = 0; ix < tileNumbers.length; ix++)
            if (streetIds[ix] == 0) {
                separatorTiles[this.fadeAlpha] = ix;
                this.fadeAlpha++;
            }

        // reverse each group whose path runs backwards
        for (int ix = 0; ix < separatorTiles.length - 1; ix++) {
            if (separatorTiles[ix] + 3 < buildingSpotY.length
                    && buildingSpotY[separatorTiles[ix] + 2] < buildingSpotY[separatorTiles[ix] + 1]) {
                this.fadeStep = separatorTiles[ix] + 1;
                this.fadeTarget = separatorTiles[ix + 1] - 1;

                for (int j = 0; j < this.fadeTarget - this.fadeStep + 1; j++)
                    paintOrder[this.fadeStep + j] = tileNumbers[this.fadeTarget - j];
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
        this.buildingX = 120 - x;
        this.buildingY = 160 - y;
        if (TileMap.offsetX < this.buildingX) {

            TileMap.offsetX += 32;
            if (TileMap.offsetX > this.buildingX)
                TileMap.offsetX = this.buildingX;
        }

        if (TileMap.offsetX > this.buildingX) {
            TileMap.offsetX -= 32;
            if (TileMap.offsetX < this.buildingX)
                TileMap.offsetX = this.buildingX;
        }

        if (TileMap.offsetY < this.buildingY) {
            TileMap.offsetY += 32;
            if (TileMap.offsetY > this.buildingY)
                TileMap.offsetY = this.buildingY;
        }

        if (TileMap.offsetY > this.buildingY) {
            TileMap.offsetY -= 32;
            if (TileMap.offsetY < this.buildingY)
                TileMap.offsetY = this.buildingY;
        }

        if (TileMap.offsetX <= -TileMap.mapPixelWidth)
            TileMap.offsetX = -TileMap.mapPixelWidth;

        if (TileMap.offsetX >= 0)
            TileMap.offsetX = 0;

        if (TileMap.offsetY <= -TileMap.mapPixelHeight)
            TileMap.offsetY = -TileMap.mapPixelHeight;

        if (TileMap.offsetY >= 0)
            TileMap.offsetY = 0;

        if (players[currentPlayer].drawX == 120
                && players[currentPlayer].drawY == 160)
            return true;

        if (TileMap.offsetX == -TileMap.mapPixelWidth
                && players[currentPlayer].drawY == 160)
            return true;

        if (TileMap.offsetX == 0
                && players[currentPlayer].drawY == 160)
            return true;

        if (players[currentPlayer].drawX == 120
                && TileMap.offsetY == -TileMap.mapPixelHeight)
            return true;

        if (players[currentPlayer].drawX == 120
                && TileMap.offsetY == 0)
            return true;
        if (TileMap.offsetX == -TileMap.mapPixelWidth
                && TileMap.offsetY == -TileMap.mapPixelHeight)
            return true;

        if (TileMap.offsetX == 0
                && TileMap.offsetY == -TileMap.mapPixelHeight)
            return true;

        if (TileMap.offsetX == -TileMap.mapPixelWidth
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
        if (TileMap.offsetX <= -TileMap.mapPixelWidth)
            TileMap.offsetX = -TileMap.mapPixelWidth;

        if (TileMap.offsetX >= 0)
            TileMap.offsetX = 0;

        if (TileMap.offsetY <= -TileMap.mapPixelHeight)
            TileMap.offsetY = -TileMap.mapPixelHeight;

        if (TileMap.offsetY >= 0)
            TileMap.offsetY = 0;

    }

    private void collectDrops() {

        for (int ix = tileNumbers[separatorTiles[streetIds[players[currentPlayer].lifeTimer] - 1]];
                ix < tileNumbers[separatorTiles[streetIds[players[currentPlayer].lifeTimer]]];
                ix++) {

            if (tileOwners[ix] == tileOwners[players[currentPlayer].lifeTimer]) {

                this.sprites[ix].visible = !this.sprites[ix].visible;
                if (!this.dataDone) {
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

        this.dataDone = true;
    }

    private void randomizeCells() {
        boolean flag = false;

        for (int ix = 0; ix < players[currentPlayer].itemCount; ix++)
            if (players[currentPlayer].itemKinds[ix] == 3)
                flag = true;
        int ix;
        for (ix = 0; ix < this.cardCostTable.length; ix++) {
            this.cardCostTable[ix][0] = randomBelow(10);
            this.cardCostTable[ix][1] = 0;
            this.altSlotStatus[ix][0] = randomBelow(7);
            this.altSlotStatus[ix][1] = 0;
            if (flag && this.altSlotStatus[ix][0] == 3)
                this.altSlotStatus[ix][0] = 4;
        }

    }

    private void buildStatusText() {

        for (int ix = 0; ix < this.cardRanks.length; ix++) {
            for (int j = 0; j < this.altSlotStatus.length; j++) {
                if (cursorX >= 5)
                    break;
                if (this.altSlotStatus[j][0] == this.cardRanks[ix]) {
                    this.gridCol = j;
                    if (buyBonus(this.altSlotStatus[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = this.actionNames[this.cardRanks[ix]][0];
                            cursorX++;
                        } else {
                            this.pendingText = new StringBuffer(String.valueOf(this.pendingText)).append("，")
                                    .append(this.actionNames[this.cardRanks[ix]][0])
                                    .toString();

                            cursorX++;
                        }
                }
            }

        }

        for (int ix = 0; ix < this.cardIdsB.length; ix++) {
            for (int j = 0; j < this.cardCostTable.length; j++) {
                if (cursorX >= 5)
                    break;
                if (this.cardCostTable[j][0] == this.cardIdsB[ix]) {
                    this.gridCol = j;
                    if (buyCard(this.cardCostTable[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = cardDescriptions[this.cardIdsB[ix]][0];
                            cursorX++;
                        } else {
                            this.pendingText = new StringBuffer(String.valueOf(this.pendingText)).append("，")
                                    .append(cardDescriptions[this.cardIdsB[ix]][0])
                                    .toString();

                            cursorX++;
                        }
                }
            }

        }

        this.initDone = true;
    }

    private boolean checkTriggers() {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (players[currentPlayer].lifeTimer == buildings[ix].lifeTimer)
                if (buildings[ix].activeState >= 0)
                    if (!buildings[ix].busy) {

                        flag = true;
                        if (players[currentPlayer].lastCard >= 0) {
                            if (players[currentPlayer].lastCard == 3
                                    || players[currentPlayer].lastCard == 4)
                                players[currentPlayer].setMessage(
                                        cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                            buildings[players[currentPlayer].lastCard].playFinish();
                        }

                        this.chanceIndex = ix;
                        changeState(126, 125);
                    }

        for (int ix = 0; ix < this.effectCount; ix++)
            if (players[currentPlayer].lifeTimer == this.cardEffects[ix].index)
                if (this.cardEffects[ix].changed)
                    switch (this.cardEffects[ix].state) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                screenId = 100;
                            }

                            break;
                        case 3:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                this.actionCount = 1;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                players[currentPlayer].pendingAction = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].hasCard) {
                                    removeTrapBonus(this.targetPlayer);
                                    players[this.targetPlayer].hasCard = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].finished = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].stepCount = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                players[currentPlayer].setIdleSprite();
                                screenId = 108;
                            }

                            break;
                    }

        return flag;
    }

    final void spendGold(int p1) {
        if (tileKinds[p1] == 8) {
            if (players[currentPlayer].paused) {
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

                x = 101;
                changeState(101, 117);
            }

        }

    }

    final void triggerEvents(int i) {
        for (int ix = 0; ix < this.effectCount; ix++)
            if (this.cardEffects[ix].changed)
                if (i == this.cardEffects[ix].index)
                    switch (this.cardEffects[ix].state) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                screenId = 100;
                            }

                            break;
                        case 2:
                            players[currentPlayer].setIdleSprite();
                            players[currentPlayer].anim.clampFrame();
                            players[currentPlayer].finished = true;
                            players[currentPlayer].stepCount = 0;
                            dialogIcon = 0;
                            screenId = 126;
                            players[currentPlayer].moving = false;
                            players[currentPlayer].turnEnded = false;
                            players[currentPlayer].rolled = false;
                            resetSprite(ix);
                            break;

                        case 3:
                            if (Player2.stepsLeft == 0) {
                                this.actionCount = 1;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                players[currentPlayer].pendingAction = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].hasCard) {
                                    removeTrapBonus(this.targetPlayer);
                                    players[this.targetPlayer].hasCard = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].finished = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].stepCount = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].turnEnded = false;
                                players[currentPlayer].rolled = false;
                                resetSprite(ix);
                                players[currentPlayer].setIdleSprite();
                                screenId = 108;
                            }

                            break;
                    }

    }

    final void startEvents(int i) {

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].lifeTimer)
                if (buildings[ix].activeState >= 0)
                    if (!buildings[ix].busy)
                        buildings[ix].playFinish();

        for (int ix = 0; ix < this.effectCount; ix++)
            if (i == this.cardEffects[ix].index)
                if (this.cardEffects[ix].state == 1) {
                    resetSprite(ix);
                    this.eventIndex = drawCard();
                    addSprite(1, this.eventIndex);
                } else if (this.cardEffects[ix].state == 4) {
                    resetSprite(ix);
                    this.eventIndex = drawCard();
                    addSprite(4, this.eventIndex);
                } else {
                    resetSprite(ix);
                }

    }

    public static void tickEffects() {
        for (int ix = 0; ix < buildings.length; ix++) {
            if (buildings[ix].activeState == -1)
                buildings[ix].pendingAction++;
            else
                buildings[ix].activeState++;

        }

    }

    private boolean updateEffects() {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++) {
            if (buildings[ix].pendingAction > 7) {
                this.eventIndex = drawCard();
                buildings[ix].start(tileX[this.eventIndex], tileY[this.eventIndex],
                        forwardDirections[this.eventIndex]);
                buildings[ix].lifeTimer = this.eventIndex;
            }

            if (buildings[ix].activeState > 7) {
                flag = true;
                if (buildings[ix].busy) {

                    if (ix == 3 || ix == 4)
                        players[buildings[ix].targetIndex].setMessage(
                                cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                    players[buildings[ix].targetIndex].lastCard = -1;
                    this.chanceCount = 0;
                }
                buildings[ix].playFinish();
            }
        }

        return flag;
    }

    private void sortActors() {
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

    private boolean prepareGrid() {
        boolean flag = false;
        this.scrollY = 0;
        this.scrollSpeed = 0;
        this.scrollX = 0;

        int ix;
        for (ix = 0; ix < this.itemOffsets.length; ix++)
            if (this.itemOffsets[ix] == 0)
                this.scrollY++;
            else if (this.itemOffsets[ix] == 1)
                this.scrollSpeed++;

        this.scrollX = this.scrollY + this.scrollSpeed;

        this.cellLayouts = new int[this.scrollX][2];
        int j = 0;
        for (int k = 0; k < this.itemOffsets.length; k++)
            if (this.itemOffsets[k] != 2) {

                this.cellLayouts[j][0] = k == 3 ? 0 : k + 1;
                this.cellLayouts[j][1] = this.itemOffsets[k];
                j++;
            }

        for (int k = 0; k < this.cellLayouts.length; k++)
            System.out.println(new StringBuffer().append(k).append("=====")
                    .append(this.cellLayouts[k][0]).toString());

        if (this.scrollX >= 2 && this.scrollY != 0)
            flag = true;

        return flag;
    }

    private int findActorIndex(int i) {
        for (int ix = 0; ix < players.length; ix++)
            if (this.cellLayouts[ix][0] == i)
                this.cursorY = ix;

        return this.cursorY;
    }

    private void loadLogoImages() {
        try {
            this.loadingTick = 0;
            this.frameImageD = Image.createImage(new StringBuffer(String.valueOf(logoDir))
                    .append("/bg.png").toString());
            for (int ix = 0; ix < this.effectImages.length; ix++)
                this.effectImages[ix] = Image.createImage(
                        new StringBuffer(String.valueOf(logoDir)).append("/logo").append(ix)
                                .append(".png").toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private boolean hasPendingAt(int i) {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].lifeTimer)
                if (buildings[ix].activeState >= 0)
                    flag = true;

        for (int ix = 0; ix < players.length; ix++)
            if (i == players[ix].lifeTimer)
                flag = true;

        for (int ix = 0; ix < this.cardEffects.length; ix++)
            if (i == this.cardEffects[ix].index)
                if (this.cardEffects[ix].changed)
                    flag = true;

        return flag;
    }

    private boolean checkPending(int i) {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].lifeTimer)
                if (buildings[ix].activeState >= 0)
                    if (!buildings[ix].busy)
                        flag = true;

        for (int ix = 0; ix < this.cardEffects.length; ix++)
            if (i == this.cardEffects[ix].index)
                if (this.cardEffects[ix].changed)
                    flag = true;

        return flag;
    }

    private void tallyHits() {
        for (int ix = 0; ix < tileOwners.length; ix++) {
            if (tileOwners[ix] != -1) {

                for (int j = 0; j < players.length; j++)
                    if (tileOwners[ix] == this.cellLayouts[j][0]) {

                        switch (tileKinds[ix]) {
                            case 1:
                                if (tileLevels[ix] > 0)
                                    players[j].scoreA++;
                                else
                                    players[j].scoreB++;

                                break;
                            case 2:
                                if (lotParts[ix] == 1)
                                    if (tileLevels[ix] > 0)
                                        players[j].scoreC++;
                                    else
                                        players[j].scoreB++;

                                break;
                        }
                    }

            }
        }

    }

    private void checkTurnEnd() {
        int ix = 0;
        int j = 0;
        players[currentPlayer].bonus = true;
        players[currentPlayer].cardCount = 0;
        players[currentPlayer].itemCount = 0;

        for (int k = 0; k < tileOwners.length; k++) {
            if (tileOwners[k] == this.cellLayouts[currentPlayer][0]) {
                tileOwners[k] = -1;
                buildTypes[k] = -1;
                tileLevels[k] = -1;
                this.sprites[k].update(tileLevels[k], buildTypes[k],
                        tileOwners[k]);
            }
        }

        for (int k = 0; k < players.length; k++)
            if (!players[k].bonus)
                if (players[k].paused)
                    j++;
                else
                    ix++;

        this.introChoice = 0;
        if (ix == 0)
            this.introChoice = 1;
        else if (j == 0 && ix == 1)
            this.introChoice = 2;
    }

    private boolean checkOverlap(int i) {
        this.eligibleIds = null;
        this.logoTimer = 0;
        this.logoSpeed = 0;
        boolean flag = false;

        for (int ix = 0; ix < players.length; ix++)
            if (players[ix].lifeTimer == i)
                if (players[ix].visible)
                    this.logoTimer++;

        if (this.logoTimer >= 2) {
            flag = true;
            this.eligibleIds = new int[this.logoTimer];
            for (int ix = 0; ix < players.length; ix++)
                if (players[ix].lifeTimer == i)
                    if (players[ix].visible) {

                        this.eligibleIds[this.logoSpeed] = ix;
                        this.logoSpeed++;
                    }

            for (int ix = 0; ix < this.eligibleIds.length; ix++)
                System.out.println(new StringBuffer("重叠的人物：")
                        .append(this.eligibleIds[ix])
                        .toString());
        }

        return flag;
    }

    private void applyDamage(int playerIdx, int amt, int actType) {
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

                this.paused = true;
                break;
            case 1:
                if (players[playerIdx].cash >= amt) {
                    players[playerIdx].cash -= amt;
                    this.paused = true;
                } else {
                    changeState(screenId, 159);
                    this.paused = false;
                }
        }

    }

    final boolean tryAdvanceActor() {
        boolean flag = false;
        boolean flag1 = false;
        if (players[currentPlayer].cash == 0)
            if (players[currentPlayer].bank == 0)
                if (!players[currentPlayer].bonus)
                    flag1 = true;

        if (flag1) {
            changeState(0, 153);
        } else {
            flag = true;
            nextActor();
        }

        return flag;
    }

    // Passes the turn to the next player still in the game; wrapping past the last one advances the round counters.
    private void nextActor() {
        currentPlayer++;
        while (currentPlayer > players.length - 1) {
            this.cursorX2++;
            tickEffects();
            if (this.cursorY2 == 2) {
                if (this.cursorX2 > 28) {
                    this.cursorX2 = 1;
                    this.cursorY2++;
                }
            } else if (this.cursorX2 > 30) {
                this.cursorX2 = 1;
                this.cursorY2++;
                if (this.cursorY2 >= 13)
                    this.cursorY2 = 1;
            }

            currentPlayer = 0;
        }

        if (!players[currentPlayer].bonus)
            return;

        nextActor();
    }

    public final void hideNotify() {
        if (screenId != 91)
            switch (y = screenId) {
                case 92:
                case 93:
                case 102:
                    debugEnabled = this.focusOnYes;
                    this.focusOnYes = false;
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
                        if (this.focusOnYes) {
                            debugEnabled = true;
                            mainMenuMusic.stop();
                        } else {
                            debugEnabled = false;
                        }

                        this.focusOnYes = false;
                    }
                    break;
                case 104:
                    switch (x) {
                        case 98:
                            if (mainMenuMusic != null) {
                                if (this.focusOnYes) {
                                    debugEnabled = true;
                                    mainMenuMusic.stop();
                                } else {
                                    debugEnabled = false;
                                }

                                this.focusOnYes = false;
                            }
                            break;
                        case 101:
                        case 146:
                            if (currentMusic != null) {
                                if (this.focusOnYes) {
                                    debugEnabled = true;
                                    currentMusic.stop();
                                } else {
                                    debugEnabled = false;
                                }

                                this.focusOnYes = false;
                            }
                            break;
                    }
                    break;
                default:
                    if (currentMusic != null) {
                        if (this.focusOnYes) {
                            debugEnabled = true;
                            currentMusic.stop();
                            this.focusOnYes = false;
                        } else {
                            debugEnabled = false;
                            this.focusOnYes = false;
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
