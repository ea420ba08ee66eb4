import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable  {
    public static int screenId;

    private static int x;

    private static int y;

    private boolean threadRunning;

    private boolean menuLoaded;

    private String serverUrl = "http://portal.example/gamecms/go/jpgd";

    private Image[] backgrounds;

    private static SoundPlayer mainMenuMusic = new SoundPlayer(
            "/Mid/mainMenu.mid", "audio/midi", true);

    private static SoundPlayer currentMusic;

    private Animation[] menuAnims;

    private String[] mainImagePaths = {"/image/main.png","/image/main2.png"};

    private String[] mainCrdPaths = {"/image/main.crd"};

    private Image mainImage;

    private int cursorIndex;

    private int frameCount;

    private String[] saveSlotNames = {"自动存档","存档一","存档二"};

    private String[] regionNames = {"台湾","中国","日本","美国"};

    private int[] slotLevels = new int[3];

    private int[] saveSlotCounts = new int[3];

    private String[] modeNames = {"剧情模式", "自由模式"};

    private int modeIndex;

    private Image[] menuImages;

    private int frameIndex;

    int cardSlot;

    public int activeIndex;

    private int[] itemOffsets;

    private int diceValue;

    private int messageTimer;

    private static int[] actorKinds;

    public static int[] xPositions;

    public static  int[] cameraY;

    public static int[] cardIds ;

    public static  int[] cardCosts ;

    public static String[][] cardNames;

    private ActorSprite[] sprites;

    private static TileMap backdrop;

    public static int itemCount;

    private static int[] targetIds;

    private static int[] cardUses;

    private static  int[]  cardMaxUses;

    private Animation  backgroundAnim;

    private Animation dialogLine2;

    private Animation dialogLine3;

    private int choiceA, choiceB ,choiceC;

    private boolean  dialogOpen;
    private int  choiceIndex;

    int [][]cellLayouts;

    private int scrollX;

    static Player2[] players;

    private static String[] playerNames= {"沙隆巴斯", "孙小美","钱夫人", "阿土伯"};

    public static int currentPlayer = 0;

    private int[][][] layoutPoints;

    int actorIndex;

    private int frameStep;

    private  int animTick;

    private int actionCode;

    public static int dialogIcon;

    Image[] iconImages;

    public int cursorX;

    public int cursorY;

    public static Image logoImage;

    private boolean focusOnYes;

    private int autoAdvanceTicks;

    int targetPlayer;

    int actionCount;

    private  Image tigerImage;

    private Animation cardSprite;

    private String[] tiger1ImagePaths = {"/Actor/tiger_1.png"};

    private String[] machineCrdPaths = {"/Actor/machine.crd"};

    private Animation  confirmBar;

    private String[] tiger2ImagePaths = {"/Actor/tiger_2.png"};

    private String[] stickCrdPaths = {"/Actor/stick.crd"};

    int[] cardCostList =  {40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};

    private String pendingText;

    private boolean initDone;

    private boolean bankLoaded;

    int[] actionOrder2;

    private int menuMode;

    private Player2 aimActor;

    private static   PlayerSprite[]  buildings;

    private Animation helpSprite;

    private Animation hospitalSprite;

    private int dataOffset;

    private int cardOutcome;

    private boolean confirmed;

    private int dataIndex;

    private int dataSize;

    private Image frameImageA, frameImageB;

    private Image exitBackground;

    private Image loadingBackground;

    private Image[] effectImages;

    private int loadingTick;

    private int introChoice;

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
            if (loadingBackground != null) {
                imgOffsetX = (240 - loadingBackground.getWidth()) / 2;
                imgOffsetY = (320 - loadingBackground.getHeight()) / 2;
                g.drawImage(loadingBackground, imgOffsetX, imgOffsetY,  0);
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
            drawStartScreen(g);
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
            paintAttackAnimation(g, 1);
            break;
        case 98:
            g.drawImage(backgrounds[1], 120, 160, Graphics.HCENTER|Graphics.VCENTER);
            g.drawImage(mainImage, 0, 224, 0);
            menuAnims[cursorIndex - 1 < 0 ? 6 : cursorIndex - 1].update();
            menuAnims[cursorIndex - 1 < 0 ? 6 : cursorIndex - 1].paint(g, 34, 305);

            menuAnims[cursorIndex].update();
            menuAnims[cursorIndex].paint(g, 114, 305);

            menuAnims[cursorIndex + 1 > 6 ? 0 : cursorIndex + 1].update();
            menuAnims[cursorIndex + 1 > 6 ? 0 : cursorIndex + 1].paint(g, 194, 305);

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
            drawPlayerTurn(g);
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
            loadStageOne(g);
            break;
        case 104:
            renderPagedList(g);
            break;
        case 105:
            renderTextList(g);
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
            drawCardList(g);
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
            drawGatherSelect(g);
            break;
        case 112:
            if (scrollCamera(xPositions[players[currentPlayer].lifeTimer],
                    cameraY[players[currentPlayer].lifeTimer])) {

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

                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.frames.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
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
                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.frames.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine2.frameNumber >= dialogLine2.sequence.frames.length - 1) {
                            switch (dialogLine2.currentSequence) {
                                case 6:
                                    dialogLine2.setSequence(choiceB);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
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

                        if (backgroundAnim.frameNumber >= backgroundAnim.sequence.frames.length - 1) {
                            switch (backgroundAnim.currentSequence) {
                                case 6:
                                    backgroundAnim.setSequence(choiceA);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine2.frameNumber >= dialogLine2.sequence.frames.length - 1) {
                            switch (dialogLine2.currentSequence) {
                                case 6:
                                    dialogLine2.setSequence(choiceB);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
                                    dialogOpen =false;
                                    screenId= 101;
                                    break;
                            }
                        }
                        if (dialogLine3.frameNumber >= dialogLine3.sequence.frames.length - 1) {
                            switch (dialogLine3.currentSequence) {
                                case 6:
                                    dialogLine3.setSequence(choiceC);
                                    break;
                                default:
                                    players[currentPlayer].resetAction();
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
            if (actorKinds[players[currentPlayer].lifeTimer] == 1) {
                if (targetIds[players[currentPlayer].lifeTimer] == -1) {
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
                } else if (targetIds[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (cardUses[players[currentPlayer].lifeTimer] < 5) {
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
                        if(!players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])] .showBubble ){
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
            } else if (actorKinds[players[currentPlayer].lifeTimer] == 2) {
                if (targetIds[players[currentPlayer].lifeTimer] ==-1) {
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
                } else if (targetIds[players[currentPlayer].lifeTimer] == cellLayouts[currentPlayer][0]) {
                    if (cardUses[players[currentPlayer].lifeTimer] < 3) {
                        actionCode = 7;
                        if (players[currentPlayer].paused){
                            keyPressed(Canvas.KEY_NUM5);
                        }else {
                            drawEventPopup(g, actionCode);
                        }
                    } else {
                        if (cardMaxUses[players[currentPlayer].lifeTimer] == 3){
                            changeState(114, 119);

                        }else {
                            if(tryAdvanceActor()) {
                                changeState(114, 128);
                            }
                        }
                    }
                } else {
                    if (cardUses[players[currentPlayer].lifeTimer] == 0||
                            cardMaxUses[players[currentPlayer].lifeTimer]==0){
                        if (players[currentPlayer].lastCard == 2){
                            changeState(114, 127);
                        }else {
                            if(tryAdvanceActor()) {
                                changeState(114, 128);
                            }}
                    }else {
                        switch (cardMaxUses[players[currentPlayer].lifeTimer]) {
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
                                paintAttackAnimation(g, 5);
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
                                paintAttackAnimation(g, 0);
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
            } else if (actorKinds[players[currentPlayer].lifeTimer] == 4) {
                actionCode = 4;
                players[currentPlayer].drawEvent(g);
            } else if (actorKinds[players[currentPlayer].lifeTimer] == 5) {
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
                paintAttackAnimation(g, 3);
            } else if (actorKinds[players[currentPlayer].lifeTimer] == 6) {
                randomizeCells();
                if(players[currentPlayer].paused){
                    changeState(114, 144);
                }else {
                    changeState(114, 116);
                }
            } else if (actorKinds[players[currentPlayer].lifeTimer] == 8) {
                if(tryAdvanceActor()) {
                    changeState(114, 128);
                }
            } else if(actorKinds[players[currentPlayer].lifeTimer] == 9){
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
            drawShopTalk(g);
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
                drawWorkshopMain(g);
            } else if (menuMode == 1) {
                drawWorkshopList(g);
            } else {
                drawWorkshopResult(g);
            }
            break;
        case 117:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            drawBuyConfirm(g);
            break;
        case 118:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawQuantityMenu(g);
            break;
        case 119:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawGatherCards(g);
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
            drawCollect(g);
            drawHud(g);
            break;
        case 122:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawCardUsing(g);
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
                runAutoTurn();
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
            drawAttackAnim(g);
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
            drawHospitalStay(g);
            break;
        case 128:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            advanceToNextPlayer();
            changeState(128, 112);
            break;
        case 129:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintLayers(g);
            drawHud(g);
            processPayment();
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
            drawItemUse(g);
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
            if (scrollCamera(xPositions[players[currentPlayer].lifeTimer],
                    cameraY[players[currentPlayer].lifeTimer])) {
                players[currentPlayer].setIdleSprite();
                players[currentPlayer].finished = true;
                dialogIcon = 0;
                screenId = 126;
                players[currentPlayer].moving = false;
                players[currentPlayer].jumping = false;
                players[currentPlayer].flying = false;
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

            drawBuildMenu(g);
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
                prepareBlockPurchase();
            }
            if (pendingText == null) {
                if (tryAdvanceActor()) {
                    changeState(144, 128);
                }
            } else {
                drawTextPopup(g, pendingText);
            }
            break;
        case 145:
            drawUpgradeDegrade(g);
            break;
        case 146:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawUpgradeEffect(g);
            break;
        case 147:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawHud(g);
            drawBuyMenu(g);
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
            drawMenuCursor(g);
            drawHud(g);
            break;
        case 149:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawPayment(g);
            break;
        case 150:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawPayFailure(g);
            break;
        case 151:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);

            paintLayers(g);
            drawHud(g);
            drawConfiscate(g);
            break;
        case 152:
            backdrop.paint(g);
            g.setClip(0, 0, 240, 320);
            drawSprites(g);
            paintSprites(g);
            paintOverlays(g);
            drawSlideIn(g);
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
            if (helpSprite.frameNumber >= helpSprite.sequence.frames.length - 1) {
                players[currentPlayer].effectAnim.setSequence(27);
                players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][18], 13);
                finishHelp();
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
            if (hospitalSprite.frameNumber >= hospitalSprite.sequence.frames.length - 1) {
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
                    XMIDlet.world.drawText(g, (playerNames[cellLayouts[currentPlayer][0]] + "破产了")
                            , ((240 - XMIDlet.world.textWidth((playerNames[cellLayouts[currentPlayer][0]] + "破产了")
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
            drawRoundInfo(g);
            break;
        case 160:
            drawRoundEnd(g);
            break;
        default:
            break;
        }
    }

}
