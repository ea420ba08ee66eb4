import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private static int x;
    private static int y;
    private boolean paused;
    private boolean flag2;

    private String[] mainCrdPaths = {"/image/main.crd"};

    private Image mainImage;

    private int menuIndex;
    private int cursorIndex;
    private String[] saveSlotNames = {"\u81ea\u52a8\u5b58\u6863", "\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c"};
    private String[] regionNames = {"\u53f0\u6e7e", "\u4e2d\u56fd", "\u65e5\u672c", "\u7f8e\u56fd"};

    private int[] slotLevels = new int[3];

    int cardSlot;

    public int activeIndex;


    private static int[] actionTypes;
    private static int[] actorKinds;
    private static int[] baseDamage;
    public static int[] xPositions;
    public static int[] cameraY;
    public static int[] cardCosts;
    private static String[] tileNames;
    public static String[][] cardNames;


    private ActorSprite[] sprites;
    public static int itemCount;
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    private int animFrame2;
    private String[] buildTypeNames = {"\u516c\u56ed", "\u65c5\u9986", "\u8d85\u5e02", "\u7814\u7a76\u6240"};

    private Image buildMenuIcon;

    int[][] cellLayouts;

    static Player2[] players;
    private static String[] characterNames = {"\u6c99\u9686\u5df4\u65af", "\u5b59\u5c0f\u7f8e", "\u94b1\u592b\u4eba",
                                             "\u963f\u571f\u4f2f"};
    public static int currentPlayer = 0;
    int actorIndex;
    private int amount;
    public static int dialogIcon;
    Image[] iconImages2;
    public int cursorX2;
    public int cursorY2;
    public static Image logoImage;
    private Image[] arrowImages;

    private int autoAdvanceTicks;

    private int currentCardTag;
    int targetPlayer;
    int actionCount;


    private int[] cardIdsB;

    int[] actionOrder2;
    private int[] actionOrder;
    private int actionCode2;

    private Actor[] cardEffects;

    private boolean actionPending;

    private int actionState;
    private int actionId;
    private int aiActionType;
    private static PlayerSprite[] buildings;
    private int chanceIndex;
    private int chanceCount;
    private int cardOutcome;
    private int cardPhase;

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
                                    startCell = players[currentPlayer].position;
                                    endCell = startCell + 9;
                                    if (endCell > itemCount - 1) {
                                        endCell = itemCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        for (int k = 0; k < buildings.length; k++) {
                                            if (buildings[k].position == j &&
                                                (buildings[k].kind == 3 || buildings[k].kind == 4) &&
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
                                if (chance <= 30 && players[currentPlayer].position>5) {
                                    for (int h=players[currentPlayer].position;h>players[currentPlayer].position-5;h--){
                                        if (cardUses[h] == 3 && cardUses[h] == 4) {
                                            currentCardTag = h;
                                            option = 1;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (chance <= 60) {
                                    startCell = players[currentPlayer].position;
                                    endCell = startCell + 5;
                                    if (endCell > itemCount - 1) {
                                        endCell = itemCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (actorKinds[j] == 2 && targetIds[j] == -1) {
                                            boolean flag1 = false;
                                            boolean err = false;
                                            for (int k = 0; k < buildings.length; k++) {
                                                if (j == buildings[k].position && buildings[k].activeState >= 0){
                                                    flag1 = true;
                                                }
                                            }
                                            for (int k = 0; k < cardEffects.length; k++) {
                                                if (aiActionType == cardEffects[k].index && cardEffects[k].changed) {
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
                                    startCell = players[currentPlayer].position;
                                    endCell = startCell + 5;
                                    if (endCell > itemCount - 1) {
                                        endCell = itemCount - 1;
                                    }
                                    for (int j = startCell; j < endCell; j++) {
                                        if (actorKinds[j] == 6) {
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
                                    players[currentPlayer].position = currentCardTag;
                                    players[currentPlayer].posX = xPositions[currentCardTag];
                                    players[currentPlayer].posY = cameraY[currentCardTag];
                                    if (players[currentPlayer].lastCard != -1) {
                                        players[currentPlayer].setIdleSprite();
                                        buildings[players[currentPlayer].lastCard].
                                                position = players[currentPlayer].
                                                    position;
                                        buildings[players[currentPlayer].lastCard].
                                                placeAt(players[currentPlayer]
                                                .posX,
                                                players[currentPlayer].posY,
                                                players[currentPlayer]
                                                .direction,
                                                players[currentPlayer]
                                                .
                                                frame,
                                                players[currentPlayer]
                                                .
                                                state);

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
                                if (actorKinds[players[currentPlayer].position]==2 && targetIds[players[currentPlayer].position] != cellLayouts[currentPlayer][0] && cardUses[players[currentPlayer].position]> 0 && chance <= 50 && cardMaxUses[players[currentPlayer].position] != 3) {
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
                                    startCell = players[currentPlayer].position + 5;
                                    endCell = players[currentPlayer].position - 5;
                                    if (startCell>itemCount-1){
                                        startCell=itemCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < 2; k++) {
                                            if (buildings[k].position == j && buildings[k].activeState > 0 && !buildings[k].busy) {
                                                if (players[currentPlayer].lastCard >= 0) {
                                                    if (players[currentPlayer].lastCard == 3 || players[currentPlayer].lastCard == 4) {
                                                        players[currentPlayer].setMessage(cardNames[cellLayouts[currentPlayer][0]][9], 12);
                                                    }
                                                    buildings[players[currentPlayer].lastCard].reset();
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
                                    startCell = players[currentPlayer].position + 3;
                                    endCell = players[currentPlayer].position;
                                    if (startCell>itemCount-1){
                                        startCell=itemCount-1;
                                    }
                                    int num=0;
                                    for (int j = startCell; j>endCell; j--) {
                                        if (targetIds[j]==cellLayouts[currentPlayer][0]){
                                            num++;
                                        }
                                    }
                                    if (num>=2){
                                        targetPlayer=currentPlayer;
                                        currentCardTag=players[currentPlayer].position;
                                        players[currentPlayer].turnEnded = true;
                                        System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u4e4c\u9f9f\u5361\u6761\u4ef6==");
                                        option = 1;
                                    }
                                }
                                break;
                            case 5:
                                if (chance <= 50&&targetIds[players[currentPlayer].position] == cellLayouts[currentPlayer][0] && actorKinds[players[currentPlayer].position]==2 &&cardMaxUses[players[currentPlayer].position]!=0) {
                                    currentCardTag=players[currentPlayer].position;
                                    targetPlayer=currentPlayer;
                                    players[currentPlayer].turnEnded = true;
                                    System.out.println("==AI\u8fbe\u5230\u4f7f\u7528\u505c\u7559\u5361\u6761\u4ef6==");
                                    option = 1;
                                }
                                break;
                            case 7:
                                if (chance <= 25) {
                                    startCell = players[currentPlayer].position + 5;
                                    endCell = players[currentPlayer].position - 5;
                                    if (startCell>itemCount-1){
                                        startCell=itemCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].position == j && players[k].cash >= 50000 && players[k].active) {
                                                    targetPlayer = k;
                                                    currentCardTag=players[k].position;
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
                                    startCell = players[currentPlayer].position + 5;
                                    endCell = players[currentPlayer].position - 5;
                                    if (startCell>itemCount-1){
                                        startCell=itemCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }

                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {

                                                if (players[k].position == j && players[k].cardCount > 0 && players[k].active) {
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
                                    startCell = players[currentPlayer].position + 5;
                                    endCell = players[currentPlayer].position - 5;
                                    if (startCell>itemCount-1){
                                        startCell=itemCount-1;
                                    }
                                    if (endCell<0){
                                        endCell=0;
                                    }
                                    for (int j = startCell; j>endCell; j--) {
                                        for (int k = 0; k < players.length; k++) {
                                            if (k != currentPlayer) {
                                                if (players[k].position == j && players[k].active) {
                                                    currentCardTag=players[k].position;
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
            applyDamage(currentPlayer, baseDamage[players[currentPlayer].position] / 10, 1);
        } else if (players[currentPlayer].lastCard == 4) {
            applyDamage(currentPlayer, baseDamage[players[currentPlayer].position] * 3 / 10, 1);
        } else {
            applyDamage(currentPlayer, baseDamage[players[currentPlayer].position] / 5, 1);
        }
        if (actionTypes[players[currentPlayer].position] == 1) {
            cardMaxUses[players[currentPlayer].position] = animFrame2;
            cardMaxUses[players[currentPlayer].position + 1] = animFrame2;
            cardUses[players[currentPlayer].position]++;
            cardUses[players[currentPlayer].position + 1]++;
            sprites[players[currentPlayer].position].update(cardUses[
                                                     players[currentPlayer].position],
                                                     cardMaxUses[
                                                     players[currentPlayer].position],
                                                     targetIds[
                                                     players[currentPlayer].position]);
            sprites[players[currentPlayer].position + 1].update(cardUses[
                                                         players[currentPlayer].position + 1],
                                                         cardMaxUses[
                                                         players[currentPlayer].position +
                                                         1],
                                                         targetIds[players[
                                                                   currentPlayer].
                                                         position + 1]);
        } else {
            cardMaxUses[players[currentPlayer].position] = animFrame2;
            cardMaxUses[players[currentPlayer].position - 1] = animFrame2;
            cardUses[players[currentPlayer].position]++;
            cardUses[players[currentPlayer].position - 1]++;
            sprites[players[currentPlayer].position].update(cardUses[
                                                     players[currentPlayer].position],
                                                     cardMaxUses[
                                                     players[currentPlayer].position],
                                                     targetIds[
                                                     players[currentPlayer].position]);
            sprites[players[currentPlayer].position - 1].update(cardUses[
                                                         players[currentPlayer].position - 1],
                                                         cardMaxUses[
                                                         players[currentPlayer].position -
                                                         1],
                                                         targetIds[players[
                                                                   currentPlayer].
                                                         position - 1]);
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
            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].position], 
                                       (240 - XMIDlet.world.textWidth(
                    tileNames[players[currentPlayer].position], true)) / 2, 95, 28253, 16777215);
            XMIDlet.world.drawText(g, "费用：" + baseDamage[players[currentPlayer].position], 
                                       (240 - XMIDlet.world.textWidth(
                    "费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.world.drawText(g, "是否买下此地？", 
                                       (240 - XMIDlet.world.textWidth(
                    "是否买下此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(arrowImages[1+dialogIcon],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 2:
        case 7:
            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].position], 
                                       (240 - XMIDlet.world.textWidth(tileNames[players[currentPlayer].position], 
                    true)) / 2, 95, 28253, 16777215);
            XMIDlet.world.drawText(g, "升级费用：" +
                                       baseDamage[players[currentPlayer].position] / 5, 
                                       (240 - XMIDlet.world.textWidth(
                    "升级费用：4000", true)) / 2, 111, 28253, 16777215);
            XMIDlet.world.drawText(g, "是否升级此地？", 
                                       (240 - XMIDlet.world.textWidth(
                    "是否升级此地？", true)) / 2, 130, 28253, 16777215);
            g.drawImage(arrowImages[1+dialogIcon],120,185,Graphics.VCENTER |Graphics.HCENTER);
            break;
        case 3:

            XMIDlet.world.drawText(g, tileNames[players[currentPlayer].position], (240 - XMIDlet.world.textWidth(tileNames[players[currentPlayer].position], true)) / 2, 95, 28253, 16777215);
            try {
                XMIDlet.world.drawText(g,"此地属于：" + characterNames[targetIds[players[currentPlayer].position]], (240 - XMIDlet.world.textWidth("此地属于：" + characterNames[targetIds[players[currentPlayer].position]], true)) / 2, 111, 28253, 16777215);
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
            XMIDlet.world.drawText(g, "获得点券" + baseDamage[players[currentPlayer].position] + "张", 
                                       (240 - XMIDlet.world.textWidth(
                    "获得点券20张", true)) / 2, 111, 28253, 16777215);
            autoAdvanceTicks++;
            if (autoAdvanceTicks >= 13) {
                keyPressed(53);
                autoAdvanceTicks = 0;
            }
            break;
        case 10:
            XMIDlet.world.drawText(g, characterNames[targetIds[players[currentPlayer].position]] + "住院中", 
                                       (240 - XMIDlet.world.textWidth(
                    characterNames[targetIds[players[currentPlayer].position]] +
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


}
