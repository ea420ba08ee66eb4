import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas
        extends Canvas
        implements Runnable
{
    private static int x;
    private static int y;
    private String serverUrl = "http://portal.example/gamecms/go/jpgd";



    private Image mainImage;
    private String[] mainImagePaths = {"/image/main.png", "/image/main2.png"}; //主界面背景
    private int menuIndex;
    private int cursorIndex;
    private String[] saveSlotNames = {"自动存档", "存档一", "存档二"};


    private String[] regionNames = {"台湾", "中国", "日本", "美国"};
    private int[] slotLevels = new int[3];
    private int[] saveSlotCounts = new int[3];

    private String[] modeNames = {"剧情模式", "自由模式"};
    private int modeIndex;

    private String[] mainCrdPaths = {"/image/main.crd"};
    int cardSlot;
    public int activeIndex;
    private static int[] actionTypes;
    private static int[] actorKinds;
    public static int[] xPositions;
    public static int[] cameraY;
    public static int[] cardIds;
    public static int[] cardCosts;
    public static String[][] cardNames;
    private ActorSprite[] sprites;
    public static int itemCount;
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    int[][] cellLayouts;//!!!关键数组
    static Player2[] players;
    public static int currentPlayer = 0;
    int actorIndex;
    public static int dialogIcon;
    Image[] iconImages2;
    public int cursorX2;
    public int cursorY2;
    public static Image logoImage;
    private int autoAdvanceTicks;
    private int currentCardTag;
    int targetPlayer;
    int actionCount;
    private int cardIndex;
    private int selectedCardIndex;
    private int taxAmount;
    private Image[] bankImages;
    int[] cardCostList = new int[]{40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};
    int[] actionOrder2;
    private int[][] cardCostTable;
    private int[][] altSlotStatus;
    private int gridCol;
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
    private Animation hitEffect;
    private Animation confirmSprite;
    private int centerIndex;
    private int scanIndex;
    private boolean actionLocked;
    private int actionState;
    private static PlayerSprite[] buildings;
    private int chanceIndex;
    private int eventIndex;
    private int animStep;
    private int boardWidth;
    private int boardHeight;

    private void useItem(int cardType, boolean useSelf)
    {
        switch (cardType)
        {
            case 0:
                System.out.println("====使用购地卡===");
                if (actorKinds[players[currentPlayer].actorId] == 1)
                {
                    if (targetIds[players[currentPlayer].actorId] == this.cellLayouts[currentPlayer][0] || cardUses[players[currentPlayer].actorId] < 0)
                    {
                        System.out.println("====使用购地卡条件不满足1===");
                        break;
                    }
                    actionPending = true;
                    targetIds[players[currentPlayer].actorId] = this.cellLayouts[currentPlayer][0];

                    sprites[players[currentPlayer].actorId].update(cardUses[players[currentPlayer].actorId], cardMaxUses[players[currentPlayer].actorId], targetIds[players[currentPlayer].actorId]);

                    break;
                }
                if (actorKinds[players[currentPlayer].actorId] == 2)
                {
                    if (targetIds[players[currentPlayer].actorId] == this.cellLayouts[currentPlayer][0] || cardUses[players[currentPlayer].actorId] <= 0)
                    {
                        System.out.println("====使用购地卡条件不满足2===");
                        break;
                    }
                    actionPending = true;
                    if (actionTypes[players[currentPlayer].actorId] == 1)
                    {
                        targetIds[players[currentPlayer].actorId] = this.cellLayouts[currentPlayer][0];
                        targetIds[players[currentPlayer].actorId + 1] = this.cellLayouts[currentPlayer][0];
                        sprites[players[currentPlayer].actorId].update(cardUses[players[currentPlayer].actorId], cardMaxUses[players[currentPlayer].actorId], targetIds[players[currentPlayer].actorId]);

                        sprites[players[currentPlayer].actorId + 1].update(cardUses[players[currentPlayer].actorId + 1], cardMaxUses[players[currentPlayer].actorId + 1], targetIds[players[currentPlayer].actorId + 1]);

                        break;
                    }
                    targetIds[players[currentPlayer].actorId] = this.cellLayouts[currentPlayer][0];
                    targetIds[players[currentPlayer].actorId - 1] = this.cellLayouts[currentPlayer][0];
                    sprites[players[currentPlayer].actorId].update(cardUses[players[currentPlayer].actorId], cardMaxUses[players[currentPlayer].actorId], targetIds[players[currentPlayer].actorId]);

                    sprites[players[currentPlayer].actorId - 1].update(cardUses[players[currentPlayer].actorId - 1], cardMaxUses[players[currentPlayer].actorId - 1], targetIds[players[currentPlayer].actorId - 1]);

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
                        if (((buildings[i].actorId == players[currentPlayer].actorId + known) || (buildings[i].actorId == players[currentPlayer].actorId - known)) && (buildings[i].activeState >= 0) && (!buildings[i].busy))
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
                if (cardUses[currentCardTag] <= 0)
                {
                    System.out.println("====使用拆除卡条件不满足1===");
                    break;
                }
                actionPending = true;
                if (actionTypes[currentCardTag] == 1)
                {
                    cardUses[currentCardTag]--;
                    cardUses[(currentCardTag + 1)]--;
                    sprites[currentCardTag].update(cardUses[currentCardTag], cardMaxUses[currentCardTag], targetIds[currentCardTag]);

                    sprites[(currentCardTag + 1)].update(cardUses[(currentCardTag + 1)], cardMaxUses[(currentCardTag + 1)], targetIds[(currentCardTag + 1)]);

                    break;
                }
                if (actionTypes[currentCardTag] == 2)
                {
                    cardUses[currentCardTag]--;
                    cardUses[(currentCardTag - 1)]--;
                    sprites[currentCardTag].update(cardUses[currentCardTag], cardMaxUses[currentCardTag], targetIds[currentCardTag]);

                    sprites[(currentCardTag - 1)].update(cardUses[(currentCardTag - 1)], cardMaxUses[(currentCardTag - 1)], targetIds[(currentCardTag - 1)]);

                    break;
                }
                cardUses[currentCardTag]--;
                sprites[currentCardTag].update(cardUses[currentCardTag], cardMaxUses[currentCardTag], targetIds[currentCardTag]);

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
                        if ((currentCardTag == players[p].actorId) && (players[p].inPlay))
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
                        if ((currentCardTag == players[p].actorId) && (players[p].inPlay))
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
                        if ((currentCardTag == players[p].actorId) && (players[p].inPlay))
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
                        if ((currentCardTag == players[p].actorId) && (currentPlayer != p) && (players[p].inPlay))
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
                        if ((currentCardTag == players[p].actorId) && (currentPlayer != p) && (players[p].inPlay))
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
                        if ((currentCardTag == players[p].actorId) && (p != currentPlayer) && (players[p].inPlay))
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
                effect.snakeTail.update();
                effect.snakeTail.paint(g2, xPositions[effect.index] + TileMap.offsetX, cameraY[effect.index] + TileMap.offsetY + 22);
            }
        }
    }

    private void paintBonusReward(Graphics g)
    {
        autoAdvanceTicks += 1;
        if (autoAdvanceTicks < 10)
        {
            paintMessageBox(g);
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
        if (hitEffect.frameNumber >= hitEffect.sequence.imageIndices.length - 1)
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
        confirmSprite.paint(g, xPositions[centerIndex] + TileMap.offsetX, cameraY[centerIndex] + TileMap.offsetY + 22);
        if (confirmSprite.frameNumber >= confirmSprite.sequence.imageIndices.length - 1)
        {
            scanIndex = (centerIndex - 2);
            int k = centerIndex - 1;
            while (k < centerIndex + 2)
            {
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].actorId == k) && (players[p].inPlay))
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
                    if (cardUses[k] > 0)
                    {
                        if (actionTypes[k] == 1)
                        {
                            cardUses[k]--;
                            cardUses[k + 1]--;
                            sprites[k].update(cardUses[k], cardMaxUses[k], targetIds[k]);

                            sprites[(k + 1)].update(cardUses[(k + 1)], cardMaxUses[(k + 1)], targetIds[(k + 1)]);
                        }
                        else if (actionTypes[k] == 2)
                        {
                            cardUses[k]--;
                            cardUses[(k - 1)]--;
                            sprites[k].update(cardUses[k], cardMaxUses[k], targetIds[k]);

                            sprites[(k - 1)].update(cardUses[(k - 1)], cardMaxUses[(k - 1)], targetIds[(k - 1)]);
                        }
                        else
                        {
                            cardUses[k]--;
                            sprites[k].update(cardUses[k], cardMaxUses[k], targetIds[k]);
                        }
                    }
                    else if (cardUses[k] == 0)
                    {
                        cardUses[k] = -1;
                        targetIds[k] = -1;
                        sprites[k].update(cardUses[k], cardMaxUses[k], targetIds[k]);
                    }
                }
                for (int i = 0; i < buildings.length; i++)
                {
                    if ((buildings[i].actorId == k) && (buildings[i].activeState >= 0))
                    {
                        buildings[i].playFinish();
                    }
                }
                for (int p = 0; p < players.length; p++)
                {
                    if ((players[p].actorId == k) && (players[p].inPlay))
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
}
