import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    private static final int SOFT_WIDTH = 240;
    private static final int SOFT_HEIGHT = 320;
    private static final int LOAD_BANK = 5;
    private static final int LOAD_ITEMS_1 = 6;
    private static final int LOAD_ITEMS_2 = 7;
    private static final int LOAD_APPLETTER = 9;
    private static final int LOAD_SAVES = 10;
    public static int[] xPositions;
    public static int[] cameraY;
    public static int currentPlayer = 0;
    public static int dialogIcon;
    private static int[] actionTypes;
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    static Player2[] players;
    int[][] cellLayouts;
    public int activeIndex;
    Image[] iconImages2;
    int actionCount;
    int actorIndex;
    private int chanceCount;
    private int jailFlag;
    private int actionCode;
    private Image exitBackground;
    private int menuIndex2;
    private String actionNames[][];
    private int menuChoice;
    private boolean bankLoaded;
    private Image[] buttonImages;
    private boolean focusOnYes;
    private Sprite[] sprites;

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
                if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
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
                if (targetIds[players[currentPlayer].spriteIndex] == cellLayouts[currentPlayer][0]) {
                    if (actionTypes[players[currentPlayer].spriteIndex] == 1) {
                        if (cardUses[players[currentPlayer].spriteIndex] == 0) {
                            if (players[currentPlayer].paused) {
                                buildHouse();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            cardUses[players[currentPlayer].spriteIndex]++;
                            cardUses[players[currentPlayer].spriteIndex + 1]++;
                            sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                            sprites[players[currentPlayer].spriteIndex + 1].update(cardUses[players[currentPlayer].spriteIndex + 1], cardMaxUses[players[currentPlayer].spriteIndex + 1], targetIds[players[currentPlayer].spriteIndex + 1]);

                            if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (tryAdvanceActor()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else if (actionTypes[players[currentPlayer].spriteIndex] == 2) {
                        if (cardUses[players[currentPlayer].spriteIndex] == 0) {
                            if (players[currentPlayer].paused) {
                                buildHouse();
                                return;
                            } else {
                                changeState(127, 115);
                                return;
                            }
                        } else {
                            cardUses[players[currentPlayer].spriteIndex]++;
                            cardUses[players[currentPlayer].spriteIndex - 1]++;
                            sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                            sprites[players[currentPlayer].spriteIndex - 1].update(cardUses[players[currentPlayer].spriteIndex - 1], cardMaxUses[players[currentPlayer].spriteIndex - 1], targetIds[players[currentPlayer].spriteIndex - 1]);

                            if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
                                changeState(127, 119);
                                return;
                            }


                            if (tryAdvanceActor()) {
                                changeState(127, 128);
                                return;
                            }
                        }
                    } else {
                        cardUses[players[currentPlayer].spriteIndex]++;
                        sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);

                        if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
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
                if (targetIds[players[currentPlayer].spriteIndex] != cellLayouts[currentPlayer][0]) {
                    if (actionTypes[players[currentPlayer].spriteIndex] == 0) {
                        targetIds[players[currentPlayer].spriteIndex] = cellLayouts[currentPlayer][0];

                        if (cardUses[players[currentPlayer].spriteIndex] == -1) {
                            cardUses[players[currentPlayer].spriteIndex]++;
                        }

                        sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                    } else if (actionTypes[players[currentPlayer].spriteIndex] == 1) {
                        targetIds[players[currentPlayer].spriteIndex] = cellLayouts[currentPlayer][0];
                        targetIds[players[currentPlayer].spriteIndex + 1] = cellLayouts[currentPlayer][0];

                        if (cardUses[players[currentPlayer].spriteIndex] == -1) {
                            cardUses[players[currentPlayer].spriteIndex]++;
                            cardUses[players[currentPlayer].spriteIndex + 1]++;
                        }

                        sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                        sprites[players[currentPlayer].spriteIndex + 1].update(cardUses[players[currentPlayer].spriteIndex + 1], cardMaxUses[players[currentPlayer].spriteIndex + 1], targetIds[players[currentPlayer].spriteIndex + 1]);
                    } else {
                        targetIds[players[currentPlayer].spriteIndex] = cellLayouts[currentPlayer][0];
                        targetIds[players[currentPlayer].spriteIndex - 1] = cellLayouts[currentPlayer][0];

                        if (cardUses[players[currentPlayer].spriteIndex] == -1) {
                            cardUses[players[currentPlayer].spriteIndex]++;
                            cardUses[players[currentPlayer].spriteIndex - 1]++;
                        }

                        sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                        sprites[players[currentPlayer].spriteIndex - 1].update(cardUses[players[currentPlayer].spriteIndex - 1], cardMaxUses[players[currentPlayer].spriteIndex - 1], targetIds[players[currentPlayer].spriteIndex - 1]);
                    }
                }


                if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3 && actionTypes[players[currentPlayer].spriteIndex] != 0) {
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
                if (targetIds[players[currentPlayer].spriteIndex] == cellLayouts[currentPlayer][0]) {
                    if (actionTypes[players[currentPlayer].spriteIndex] == 1) {
                        if (cardUses[players[currentPlayer].spriteIndex] > 1) {
                            cardUses[players[currentPlayer].spriteIndex]--;
                            cardUses[players[currentPlayer].spriteIndex + 1]--;

                            sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                            sprites[players[currentPlayer].spriteIndex + 1].update(cardUses[players[currentPlayer].spriteIndex + 1], cardMaxUses[players[currentPlayer].spriteIndex + 1], targetIds[players[currentPlayer].spriteIndex + 1]);
                        }
                    } else if (actionTypes[players[currentPlayer].spriteIndex] == 2) {
                        if (cardUses[players[currentPlayer].spriteIndex] > 1) {
                            cardUses[players[currentPlayer].spriteIndex]--;
                            cardUses[players[currentPlayer].spriteIndex - 1]--;
                            sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                            sprites[players[currentPlayer].spriteIndex - 1].update(cardUses[players[currentPlayer].spriteIndex - 1], cardMaxUses[players[currentPlayer].spriteIndex - 1], targetIds[players[currentPlayer].spriteIndex - 1]);
                        }
                    } else {
                        if (cardUses[players[currentPlayer].spriteIndex] > 1) {
                            cardUses[players[currentPlayer].spriteIndex]--;
                            sprites[players[currentPlayer].spriteIndex].update(cardUses[players[currentPlayer].spriteIndex], cardMaxUses[players[currentPlayer].spriteIndex], targetIds[players[currentPlayer].spriteIndex]);
                        }
                    }
                }


                if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
                    changeState(127, 119);
                    return;
                }


                if (tryAdvanceActor()) {
                    changeState(127, 128);
                    return;
                }
                break;
            case 4: {
                if (actionCode == 7 && cardMaxUses[players[currentPlayer].spriteIndex] == 3) {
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

}
