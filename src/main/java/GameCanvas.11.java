import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public static int screenId;

    private boolean actionLocked;
    private String serverUrl = "http://portal.example/gamecms/go/jpgd";
    private Image[] backgrounds;
    // Background music for the main menu
    private static SoundPlayer mainMenuMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);
    // Current music track
    private static SoundPlayer currentMusic = null;
    private Animation[] menuItems;
    private String[] mainImagePaths = { "/image/main.png", "/image/main2.png" };
    private String[] mainCrdPaths = { "/image/main.crd" };
    private Image mainImage;
    private int menuIndex;
    private int cursorIndex;
    int cardSlot;
    private static int[] actionTypes;
    public static int[] xPositions;
    public static int[] cameraY;
    private static int[] mapOffsetX;
    private ActorSprite[] sprites;
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    private int buildingLevel;
    private Animation backgroundAnim;
    int[][] cellLayouts;

    static Player2[] players;

    private static String[] characterNames = { "沙隆巴斯", "孙小美", "钱夫人", "阿土伯" };

    public static int currentPlayer = 0;

    Image[] iconImages2;
    private Image buttonImage;
    private Image cursorImage;
    private Image arrowImage;
    private Image iconSheet;

    private int autoAdvanceTicks;
    private int currentCardTag;
    int targetPlayer;
    int actionCount;
    private int cardIndex;
    private int taxAmount;
    private int[] cardIndexes = { 8, 106, 20, 5 };

    private Image[] iconImages;
    private String[] menuLabels;
    private boolean isLoading;
    private String[][] actionNames;
    private String[] actionDescriptions;
    private int actionCode2;
    private boolean actionPending;
    private Animation cardAnimator;
    private Animation bankSprite;

    private int animX, animY;

    private int bankIndex;
    private Animation aimSprite;
    private int aimX;
    private int aimY;
    private int actionState;
    private int actionId;
    private int headerFrame;
    private static PlayerSprite[] buildings;

    private int chanceCount;
    private int blinkFrame;
    private int[] eligibleIds;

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
        g.drawImage(arrowImage, xPositions[currentCardTag] + TileMap.offsetX,
                cameraY[currentCardTag] + TileMap.offsetY + 22, 0);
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
        backgroundAnim.setSequence(headerFrame);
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
                if (aimX > mapOffsetX[currentCardTag] + TileMap.offsetX) {
                    aimX -= 4;
                    if (aimX <= mapOffsetX[currentCardTag] + TileMap.offsetX) {
                        aimX = mapOffsetX[currentCardTag] + TileMap.offsetX;
                        aimSprite.setSequence(1);
                    }
                } else {
                    aimX -= 4;
                    if (aimX <= -10) {
                        changeState(135, 112);
                    }
                }
                break;

            case 1:
                if (aimSprite.frameNumber >= aimSprite.sequence.frames.length - 1) {
                    if (actionTypes[currentCardTag] == 1) {
                        if (cardUses[currentCardTag] == 0) {
                            if (players[currentPlayer].paused)
                                buildHouse();
                            else
                                changeState(0, 115);
                        } else {
                            cardUses[currentCardTag]++;
                            cardUses[currentCardTag + 1]++;
                            sprites[currentCardTag].update(cardUses[currentCardTag],
                                    cardMaxUses[currentCardTag], targetIds[currentCardTag]);
                            sprites[currentCardTag + 1].update(cardUses[currentCardTag + 1],
                                    cardMaxUses[currentCardTag + 1], targetIds[currentCardTag + 1]);
                        }
                    } else if (actionTypes[currentCardTag] == 2) {
                        if (cardUses[currentCardTag] == 0) {
                            if (players[currentPlayer].paused)
                                buildHouse();
                            else
                                changeState(0, 115);
                        } else {
                            if (cardUses[currentCardTag] == 0) {
                                cardMaxUses[currentCardTag] = 1;
                                cardMaxUses[currentCardTag - 1] = 1;
                            }
                            cardUses[currentCardTag]++;
                            cardUses[currentCardTag - 1]++;
                            sprites[currentCardTag].update(cardUses[currentCardTag],
                                    cardMaxUses[currentCardTag], targetIds[currentCardTag]);
                            sprites[currentCardTag - 1].update(cardUses[currentCardTag - 1],
                                    cardMaxUses[currentCardTag - 1], targetIds[currentCardTag - 1]);
                        }
                    } else {
                        cardUses[currentCardTag]++;
                        sprites[currentCardTag].update(cardUses[currentCardTag],
                                cardMaxUses[currentCardTag], targetIds[currentCardTag]);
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
            cardAnimator.paint(g, players[currentPlayer].posX,
                    players[currentPlayer].posY - 35 + 22);
            if (cardAnimator.frameNumber >= cardAnimator.sequence.frames.length - 1) {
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
            if (animX <= players[targetPlayer].posX - 20) {
                bankIndex = 1;
                animX = players[targetPlayer].posX - 20;
            }
        } else if (bankIndex == 1) {
            bankSprite.setSequence(1);
            if (bankSprite.frameNumber >= bankSprite.sequence.frames.length - 1) {
                players[targetPlayer].holdTime = cardIndexes[cardSlot];
                players[targetPlayer].pieceVisible = false;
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
                    players[currentPlayer].pieceVisible = true;
                    players[currentPlayer].showBubble = false;
                }
                if (tryAdvanceActor()) {
                    changeState(130, 128);
                }
            }
        }
    }

}
