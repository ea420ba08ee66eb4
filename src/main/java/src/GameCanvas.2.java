import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public static int screenId;
    private static int previousScreen;
    private static int cursorY3;
    private boolean paymentOk;
    private boolean waiting;
    private static SoundPlayer menuMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);
    private static SoundPlayer gameMusic;
    private String[] saveSlotNames = {"\u81ea\u52a8\u5b58\u6863", "\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c"};
    int frameCounter;
    public int menuIndex;
    private int[] itemOffsets;
    private static int[] greenTable;
    private static int[] redTable;
    private int groupCount;
    private int rangeStart;
    private int rangeEnd;
    private static int[] drawOrder;
    private static int[] actionTypes;
    private static int[] actorKinds;
    private static int[] itemTypes;
    private static int[] baseDamage;
    public static int[] xPositions;
    public static int[] cameraY;
    private static int[] mapOffsetX;
    private static int[] mapOffsetY;
    private static int[] mapTileIds;
    public static int[] cardIds;
    public static int[] cardCosts;
    public static String[][] cardNames;
    private Actor[] sprites;
    public static int itemCount;
    private String[] biaozhiImagePaths = {"/Actor/biaozhi.png", "/Actor/mingju_1.png"};
    private String[] biaozhiDataPaths = {"/Actor/mingju_1.crd"};
    private String[] minju2ImagePaths = {"/Actor/mingju_2.png", "/Actor/mingju_1.png"};
    private String[] minju2DataPaths = {"/Actor/mingju_2.crd"};
    private String[] qiyeImagePaths2 = {"/Actor/biaozhi.png", "/Actor/qiye_1.png"};
    private String[] qiyeDataPaths2 = {"/Actor/qiye_1.crd"};
    private String[] qiyeImagePaths3 = {"/Actor/qiye_1.png", "/Actor/qiye_2.png"};
    private String[] qiyeDataPaths3 = {"/Actor/qiye_2.crd"};
    private Animation enemySprite;
    private String[] qiyeImagePaths = {"/Actor/qiye.png"};
    private String[] qiyeDataPaths = {"/Actor/qiye.crd"};
    private Animation caoSprite;
    private String[] caoImagePaths = {"/Actor/cao1.png"};
    private String[] caoDataPaths = {"/Actor/cao1.crd"};
    private Animation coinSprite;
    private String[] shuImagePaths = {"/Actor/shu1.png", "/Actor/shu2.png"};
    private String[] shuDataPaths = {"/Actor/shu.crd"};
    private Animation doorSprite;
    private String[] meirenyuImagePaths = {"/Actor/meirenyu.png", "/Actor/meirenyu2.png"};
    private String[] meirenyuDataPaths = {"/Actor/meirenyu.crd"};
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    private int buildingX;
    private int buildingY;
    private Animation backgroundAnim;
    private Animation dialogLine2;
    private Animation dialogLine3;
    private String[] shaiziImagePaths = {"/Actor/shaizi.png"};
    private String[] shaiziDataPaths = {"/Actor/shaizi.crd"};
    int[][] cellLayouts;
    private int scrollX;
    private int scrollY;
    private int scrollSpeed;
    static Player2[] players;
    public static int currentPlayer = 0;
    int actorIndex;
    private int amount;
    public static int dialogIcon;
    Image[] iconImages2;
    public int cursorX2;
    public int cursorY2;
    public static Image logoImage;
    private boolean musicOn;
    private Animation[] cards;
    private String[] snapImagePaths = {"/UI/snap.png"};
    private String[] snapDataPaths = {"/UI/snap.crd"};
    int targetPlayer;
    int actionCount;
    int[] cardCostList = {40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};
    private int[] cardIdsB;
    private String pendingText;
    private boolean initDone;
    private String[][] actionNames;
    int[] actionOrder2;
    private int[] cardRanks;
    private int[][] cardCostTable;
    private int[][] altSlotStatus;
    private int gridCol;
    private TileEvent[] cardEffects;
    private int effectCount;
    private Animation cardAnimator;
    private String[] eventNames;
    private String[] eventTexts;
    private Animation hitEffect;
    private String[] dogImagePath;
    private String[] dogDataPath;
    private Animation bankSprite;
    private String[] bankNames;
    private String[] bankTexts;
    private Animation confirmSprite;
    private String[] bombImagePaths;
    private String[] bombDataPath;
    private Animation aimSprite;
    private String[] androidImagePath;
    private String[] androidDataPath;
    private Player2 aimActor;
    private static PlayerSprite[] buildings;
    private int chanceIndex;
    private int chanceCount;
    private int eventIndex;
    private Sprite[] drawables;
    private boolean dataDone;
    private int cursorY;
    private int cursorX;
    private Image frameImageD;
    private Image[] effectImages;
    private static String logoDir1 = "/logo";
    private int loadingTick;
    private int introChoice;
    private int[] eligibleIds;
    private int logoTimer;
    private int logoSpeed;
    private static boolean debugEnabled = false;

    private void loadActors() {
        new Animation(this.biaozhiImagePaths, this.biaozhiDataPaths[0], null);
        new Animation(this.minju2ImagePaths, this.minju2DataPaths[0], null);
        new Animation(this.qiyeImagePaths2, this.qiyeDataPaths2[0], null);
        new Animation(this.qiyeImagePaths3, this.qiyeDataPaths3[0], null);
        this.enemySprite = new Animation(this.qiyeImagePaths,
                this.qiyeDataPaths[0], null);
        this.caoSprite = new Animation(this.caoImagePaths,
                this.caoDataPaths[0], null);
        this.coinSprite = new Animation(this.shuImagePaths, this.shuDataPaths[0],
                null);
        this.doorSprite = new Animation(this.meirenyuImagePaths,
                this.meirenyuDataPaths[0], null);
        this.backgroundAnim = new Animation(this.shaiziImagePaths,
                this.shaiziDataPaths[0], null);
        this.dialogLine2 = new Animation(this.shaiziImagePaths,
                this.shaiziDataPaths[0], null);
        this.dialogLine3 = new Animation(this.shaiziImagePaths,
                this.shaiziDataPaths[0], null);
        this.cardAnimator = new Animation(this.eventNames, this.eventTexts[0],
                null);
        for (int i = 0; i < this.cards.length; i++)
            this.cards[i] = new Animation(this.snapImagePaths, this.snapDataPaths[0],
                    null);

        this.bankSprite = new Animation(this.bankNames, this.bankTexts[0], null);
        this.hitEffect = new Animation(this.dogImagePath, this.dogDataPath[0],
                null);
        this.confirmSprite = new Animation(this.bombImagePaths, this.bombDataPath[0],
                null);
        this.aimSprite = new Animation(this.androidImagePath,
                this.androidDataPath[0], null);
        for (int i = 0; i < players.length; i++) {
            players[i].setup(this.cellLayouts[i][0], i);
            players[i].animation.setAction(28);
        }
        this.aimActor.setup(4, 5);
        this.aimActor.animation.setAction(0);
    }

    private void buildTurnOrder() {
        for (int ix = 0; ix < drawOrder.length; ix++)
            if (itemTypes[ix] == 0) {
                redTable[this.groupCount] = ix;
                this.groupCount++;
            }

        // reverse each group whose path runs backwards
        for (int ix = 0; ix < redTable.length - 1; ix++) {
            if (redTable[ix] + 3 < mapOffsetY.length
                    && mapOffsetY[redTable[ix] + 2] < mapOffsetY[redTable[ix] + 1]) {
                this.rangeStart = redTable[ix] + 1;
                this.rangeEnd = redTable[ix + 1] - 1;

                for (int j = 0; j < this.rangeEnd - this.rangeStart + 1; j++)
                    greenTable[this.rangeStart + j] = drawOrder[this.rangeEnd - j];
            }
        }
        for (int ix = 0; ix < targetIds.length; ix++) {
            targetIds[ix] = -1;
            cardUses[ix] = -1;
            cardMaxUses[ix] = -1;
        }

        for (int ix = 0; ix < this.sprites.length; ix++) {
            this.sprites[ix].setup(mapOffsetX[ix], mapOffsetY[ix], ix,
                    actorKinds[ix],
                    mapTileIds[ix], cardUses[ix], targetIds[ix], cardMaxUses[ix]);
            this.sprites[ix].setOwner(cardUses[ix], cardMaxUses[ix], targetIds[ix]);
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

        if (players[currentPlayer].screenX == 120
                && players[currentPlayer].screenY == 160)
            return true;

        if (TileMap.offsetX == -TileMap.mapPixelWidth
                && players[currentPlayer].screenY == 160)
            return true;

        if (TileMap.offsetX == 0
                && players[currentPlayer].screenY == 160)
            return true;

        if (players[currentPlayer].screenX == 120
                && TileMap.offsetY == -TileMap.mapPixelHeight)
            return true;

        if (players[currentPlayer].screenX == 120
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

        for (int ix = drawOrder[redTable[itemTypes[players[currentPlayer].cell] - 1]];
                ix < drawOrder[redTable[itemTypes[players[currentPlayer].cell]]];
                ix++) {

            if (targetIds[ix] == targetIds[players[currentPlayer].cell]) {

                this.sprites[ix].flashing = !this.sprites[ix].flashing;
                if (!this.dataDone) {
                    switch (actionTypes[ix]) {
                        case 0:
                            switch (cardUses[ix]) {
                                case 0:
                                    this.amount += baseDamage[ix] * 20 / 100;
                                    break;
                                case 1:
                                    this.amount += baseDamage[ix] * 50 / 100;
                                    break;
                                case 2:
                                    this.amount += baseDamage[ix] * 120 / 100;
                                    break;
                                case 3:
                                    this.amount += baseDamage[ix] * 320 / 100;
                                    break;
                                case 4:
                                    this.amount += baseDamage[ix] * 6;
                                    break;
                                default:
                                    this.amount += baseDamage[ix] * 10;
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

        for (int ix = 0; ix < players[currentPlayer].cardCount; ix++)
            if (players[currentPlayer].cards[ix] == 3)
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
                if (cursorY >= 5)
                    break;
                if (this.altSlotStatus[j][0] == this.cardRanks[ix]) {
                    this.gridCol = j;
                    if (buyBonus(this.altSlotStatus[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = this.actionNames[this.cardRanks[ix]][0];
                            cursorY++;
                        } else {
                            this.pendingText = new StringBuffer(String.valueOf(this.pendingText)).append("，")
                                    .append(this.actionNames[this.cardRanks[ix]][0])
                                    .toString();

                            cursorY++;
                        }
                }
            }

        }

        for (int ix = 0; ix < this.cardIdsB.length; ix++) {
            for (int j = 0; j < this.cardCostTable.length; j++) {
                if (cursorY >= 5)
                    break;
                if (this.cardCostTable[j][0] == this.cardIdsB[ix]) {
                    this.gridCol = j;
                    if (buyBonus(this.cardCostTable[j][0]))
                        if (this.pendingText == null) {
                            this.pendingText = cardDescriptions[this.cardIdsB[ix]][0];
                            cursorY++;
                        } else {
                            this.pendingText = new StringBuffer(String.valueOf(this.pendingText)).append("，")
                                    .append(cardDescriptions[this.cardIdsB[ix]][0])
                                    .toString();

                            cursorY++;
                        }
                }
            }

        }

        this.initDone = true;
    }

    private boolean checkTriggers() {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (players[currentPlayer].cell == buildings[ix].cell)
                if (buildings[ix].age >= 0)
                    if (!buildings[ix].carried) {

                        flag = true;
                        if (players[currentPlayer].heldItem >= 0) {
                            if (players[currentPlayer].heldItem == 3
                                    || players[currentPlayer].heldItem == 4)
                                players[currentPlayer].showMessage(
                                        cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                            buildings[players[currentPlayer].heldItem].remove();
                        }

                        this.chanceIndex = ix;
                        changeState(126, 125);
                    }

        for (int ix = 0; ix < this.effectCount; ix++)
            if (players[currentPlayer].cell == this.cardEffects[ix].cell)
                if (this.cardEffects[ix].active)
                    switch (this.cardEffects[ix].type) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].walking = false;
                                players[currentPlayer].rolling = false;
                                resetSprite(ix);
                                screenId = 100;
                            }

                            break;
                        case 3:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                this.actionCount = 1;
                                resetSprite(ix);
                                players[currentPlayer].waitTurns = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].showMessage(cardNames[this.cellLayouts[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].bonusActive) {
                                    removeTrapBonus(this.targetPlayer);
                                    players[this.targetPlayer].bonusActive = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].turnDone = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].stepIndex = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                flag = true;
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].walking = false;
                                players[currentPlayer].rolling = false;
                                resetSprite(ix);
                                players[currentPlayer].stopMoving();
                                screenId = 108;
                            }

                            break;
                    }

        return flag;
    }

    final void spendGold(int p1) {
        if (actorKinds[p1] == 8) {
            if (players[currentPlayer].computer) {
                int ix;
                if ((ix = players[currentPlayer].deposit
                        + players[currentPlayer].cash) < 160000) {
                    players[currentPlayer].deposit = ix >> 1;
                    players[currentPlayer].cash = ix >> 1;
                } else {
                    players[currentPlayer].cash = 80000;
                    players[currentPlayer].deposit = ix - 80000;
                }
            } else {

                previousScreen = 101;
                changeState(101, 117);
            }

        }

    }

    final void triggerEvents(int i) {
        for (int ix = 0; ix < this.effectCount; ix++)
            if (this.cardEffects[ix].active)
                if (i == this.cardEffects[ix].cell)
                    switch (this.cardEffects[ix].type) {
                        case 1:
                            if (Player2.stepsLeft == 0) {
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].walking = false;
                                players[currentPlayer].rolling = false;
                                resetSprite(ix);
                                screenId = 100;
                            }

                            break;
                        case 2:
                            players[currentPlayer].stopMoving();
                            players[currentPlayer].animation.stop();
                            players[currentPlayer].turnDone = true;
                            players[currentPlayer].stepIndex = 0;
                            dialogIcon = 0;
                            screenId = 126;
                            players[currentPlayer].moving = false;
                            players[currentPlayer].walking = false;
                            players[currentPlayer].rolling = false;
                            resetSprite(ix);
                            break;

                        case 3:
                            if (Player2.stepsLeft == 0) {
                                this.actionCount = 1;
                                resetSprite(ix);
                                players[currentPlayer].waitTurns = 3;
                                this.targetPlayer = currentPlayer;
                                players[currentPlayer].showMessage(cardNames[this.cellLayouts[currentPlayer][0]][16], 12);

                                if (players[this.targetPlayer].bonusActive) {
                                    removeTrapBonus(this.targetPlayer);
                                    players[this.targetPlayer].bonusActive = false;
                                }

                                changeState(101, 130);
                                players[currentPlayer].turnDone = true;
                                Player2.stepsLeft = 0;
                                players[currentPlayer].stepIndex = 0;
                            }
                            break;
                        case 4:
                            if (Player2.stepsLeft == 0) {
                                dialogIcon = 0;
                                players[currentPlayer].moving = false;
                                players[currentPlayer].walking = false;
                                players[currentPlayer].rolling = false;
                                resetSprite(ix);
                                players[currentPlayer].stopMoving();
                                screenId = 108;
                            }

                            break;
                    }

    }

    final void startEvents(int i) {

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].cell)
                if (buildings[ix].age >= 0)
                    if (!buildings[ix].carried)
                        buildings[ix].remove();

        for (int ix = 0; ix < this.effectCount; ix++)
            if (i == this.cardEffects[ix].cell)
                if (this.cardEffects[ix].type == 1) {
                    resetSprite(ix);
                    this.eventIndex = drawCard();
                    addSprite(1, this.eventIndex);
                } else if (this.cardEffects[ix].type == 4) {
                    resetSprite(ix);
                    this.eventIndex = drawCard();
                    addSprite(4, this.eventIndex);
                } else {
                    resetSprite(ix);
                }

    }

    public static void tickEffects() {
        for (int ix = 0; ix < buildings.length; ix++) {
            if (buildings[ix].age == -1)
                buildings[ix].idleTurns++;
            else
                buildings[ix].age++;

        }

    }

    private boolean updateEffects() {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++) {
            if (buildings[ix].idleTurns > 7) {
                this.eventIndex = drawCard();
                buildings[ix].place(xPositions[this.eventIndex], cameraY[this.eventIndex],
                        cardIds[this.eventIndex]);
                buildings[ix].cell = this.eventIndex;
            }

            if (buildings[ix].age > 7) {
                flag = true;
                if (buildings[ix].carried) {

                    if (ix == 3 || ix == 4)
                        players[buildings[ix].owner].showMessage(
                                cardNames[this.cellLayouts[currentPlayer][0]][9], 12);
                    players[buildings[ix].owner].heldItem = -1;
                    this.chanceCount = 0;
                }
                buildings[ix].remove();
            }
        }

        return flag;
    }

    private void sortActors() {
        for (int ix = 0; ix < this.drawables.length; ix++) {

            if (this.drawables[ix] != null)
                for (int j = ix; j < this.drawables.length; j++) {
                    if (this.drawables[j] != null)
                        if (this.drawables[ix].depth > this.drawables[j].depth) {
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
                this.cursorX = ix;

        return this.cursorX;
    }

    private void loadLogoImages() {
        try {
            this.loadingTick = 0;
            this.frameImageD = Image.createImage(new StringBuffer(String.valueOf(logoDir1))
                    .append("/bg.png").toString());
            for (int ix = 0; ix < this.effectImages.length; ix++)
                this.effectImages[ix] = Image.createImage(
                        new StringBuffer(String.valueOf(logoDir1)).append("/logo").append(ix)
                                .append(".png").toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private boolean hasPendingAt(int i) {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].cell)
                if (buildings[ix].age >= 0)
                    flag = true;

        for (int ix = 0; ix < players.length; ix++)
            if (i == players[ix].cell)
                flag = true;

        for (int ix = 0; ix < this.cardEffects.length; ix++)
            if (i == this.cardEffects[ix].cell)
                if (this.cardEffects[ix].active)
                    flag = true;

        return flag;
    }

    private boolean checkPending(int i) {
        boolean flag = false;

        for (int ix = 0; ix < buildings.length; ix++)
            if (i == buildings[ix].cell)
                if (buildings[ix].age >= 0)
                    if (!buildings[ix].carried)
                        flag = true;

        for (int ix = 0; ix < this.cardEffects.length; ix++)
            if (i == this.cardEffects[ix].cell)
                if (this.cardEffects[ix].active)
                    flag = true;

        return flag;
    }

    private void tallyHits() {
        for (int ix = 0; ix < targetIds.length; ix++) {
            if (targetIds[ix] != -1) {

                for (int j = 0; j < players.length; j++)
                    if (targetIds[ix] == this.cellLayouts[j][0]) {

                        switch (actorKinds[ix]) {
                            case 1:
                                if (cardUses[ix] > 0)
                                    players[j].houseCount++;
                                else
                                    players[j].emptyLotCount++;

                                break;
                            case 2:
                                if (actionTypes[ix] == 1)
                                    if (cardUses[ix] > 0)
                                        players[j].shopCount++;
                                    else
                                        players[j].emptyLotCount++;

                                break;
                        }
                    }

            }
        }

    }

    private void checkTurnEnd() {
        int ix = 0;
        int j = 0;
        players[currentPlayer].bankrupt = true;
        players[currentPlayer].selectedCard = 0;
        players[currentPlayer].cardCount = 0;

        for (int k = 0; k < targetIds.length; k++) {
            if (targetIds[k] == this.cellLayouts[currentPlayer][0]) {
                targetIds[k] = -1;
                cardMaxUses[k] = -1;
                cardUses[k] = -1;
                this.sprites[k].setOwner(cardUses[k], cardMaxUses[k],
                        targetIds[k]);
            }
        }

        for (int k = 0; k < players.length; k++)
            if (!players[k].bankrupt)
                if (players[k].computer)
                    j++;
                else
                    ix++;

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
            if (players[ix].cell == i)
                if (players[ix].visible)
                    this.logoTimer++;

        if (this.logoTimer >= 2) {
            flag = true;
            this.eligibleIds = new int[this.logoTimer];
            for (int ix = 0; ix < players.length; ix++)
                if (players[ix].cell == i)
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
                    players[playerIdx].deposit -=
                            amt - players[playerIdx].cash;
                    players[playerIdx].cash = 0;
                    if (players[playerIdx].deposit < 0)
                        players[playerIdx].deposit = 0;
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

    private boolean tryAdvanceActor() {
        boolean flag = false;
        boolean flag1 = false;
        if (players[currentPlayer].cash == 0)
            if (players[currentPlayer].deposit == 0)
                if (!players[currentPlayer].bankrupt)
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

        if (!players[currentPlayer].bankrupt)
            return;

        nextActor();
    }

    public final void hideNotify() {
        if (screenId != 91)
            switch (cursorY3 = screenId) {
                case 92:
                case 93:
                case 102:
                    debugEnabled = this.musicOn;
                    this.musicOn = false;
                    break;
                case 94:
                case 98:
                case 105:
                case 107:
                case 111:
                    if (menuMusic != null) {
                        if (this.musicOn) {
                            debugEnabled = true;
                            menuMusic.stop();
                        } else {
                            debugEnabled = false;
                        }

                        this.musicOn = false;
                    }
                    break;
                case 104:
                    switch (previousScreen) {
                        case 98:
                            if (menuMusic != null) {
                                if (this.musicOn) {
                                    debugEnabled = true;
                                    menuMusic.stop();
                                } else {
                                    debugEnabled = false;
                                }

                                this.musicOn = false;
                            }
                            break;
                        case 101:
                        case 146:
                            if (gameMusic != null) {
                                if (this.musicOn) {
                                    debugEnabled = true;
                                    gameMusic.stop();
                                } else {
                                    debugEnabled = false;
                                }

                                this.musicOn = false;
                            }
                            break;
                    }
                    break;
                default:
                    if (gameMusic != null) {
                        if (this.musicOn) {
                            debugEnabled = true;
                            gameMusic.stop();
                            this.musicOn = false;
                        } else {
                            debugEnabled = false;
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
