import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public static int screenId;

    private static int lastScreen;

    private static int cursorY3;

    private boolean paused;

    private boolean actionLocked;

    private String serverUrl = "http://portal.example/gamecms/go/jpgd";

    private Image[] backgrounds;

    private static SoundPlayer mainMenuMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);

    private static SoundPlayer currentMusic;

    private Animation[] menuItems;

    private String[] mainCrdPaths = new String[] {
        "/image/main.crd"
    };

    private Image mainImage;

    private int menuIndex;

    private int cursorIndex;

    private String[] saveSlotNames = new String[] {
        "自动存档", "存档一", "存档二"
    };

    private String[] regionNames = new String[] {
        "台湾", "中国", "日本", "美国"
    };

    private int[] slotLevels = new int[3];

    private int[] saveSlotCounts = new int[3];

    private String[] modeNames = new String[] {
        "剧情模式", "自由模式"
    };

    private int modeIndex;

    private int frameIndex;

    int cardSlot;

    public int activeIndex;

    private int[] itemOffsets;

    private int diceValue;

    private int menuChoice;

    private static int[] actionTypes;

    private static int[] baseDamage;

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

    private int animFrame2;

    private int buildingLevel;

    private Animation backgroundAnim;

    private Animation dialogLine2;

    private Animation dialogLine3;

    private int choiceA;

    private int choiceB;

    private int choiceC;

    private boolean dialogOpen;

    private int choiceIndex;

    private static int currentSlot = 0;

    int[][] cellLayouts;

    private int scrollX;

    static Player2[] players;

    public static int currentPlayer = 0;

    int actorIndex;

    private int amount;

    private int actionCode;

    public static int dialogIcon;

    Image[] iconImages2;

    public int cursorX2;

    public int cursorY2;

    public static Image logoImage;

    private boolean focusOnYes;

    private int menuPhase;

    private Animation[] cards;

    private int currentCardTag;

    int targetPlayer;

    int actionCount;

    private Animation confirmBar;

    private int scrollTimer;

    private int eventX;

    int[] cardCostList = new int[] {
        40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200
    };

    private boolean isLoading;

    private boolean bankLoaded;

    int[] actionOrder2;

    private int[][] cardCostTable;

    private int[][] altSlotStatus;

    private int menuMode;

    private int gridSelect;

    private int gridCol;

    private int focusArea;

    private int itemCursor;

    private int actionCode2;

    private boolean actionPending;

    private boolean autoMode;

    private int[] cooldowns;

    private int cooldown;

    private int amount2;

    private int centerIndex;

    private boolean awaitingPlace;

    private int actionState;

    private int actionId;

    private int aiActionType;

    private int footerFrame;

    private int menuIndex2;

    private static PlayerSprite[] buildings;

    private int dialogScroll;

    private int dialogMax;

    private int dataOffset;

    private int cardOutcome;

    private boolean confirmed;

    private int dataIndex;

    private int[] dataBuffer;

    private boolean dataDone;

    private int dataSize;

    private int[] eligibleIds;

    private static boolean debugEnabled = false;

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
                    switch(cursorY3) {
                        case 92:
                        case 93:
                        case 102:
                            break;
                        case 94:
                        case 98:
                        case 105:
                        case 107:
                        case 111:
                            mainMenuMusic.play(false);
                            break;
                        case 104:
                            switch(lastScreen) {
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
                screenId = cursorY3;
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
                                players[currentPlayer].bank -= dataBuffer[cardOutcome];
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
                                lastScreen = screenId;
                                changeState(98, 111);
                                return;
                            case 3:
                                changeState(98, 157);
                                return;
                            case 4:
                                lastScreen = screenId;
                                changeState(98, 104);
                                return;
                            case 5:
                                lastScreen = screenId;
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
                    changeState(104, lastScreen);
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
                    changeState(105, lastScreen);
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
                    changeState(111, lastScreen);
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
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] >> 1, 1);
                                } else if(players[currentPlayer].lastCard == 4) {
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] * 3 / 2, 1);
                                } else {
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer], 1);
                                }

                                if(paused && players[currentPlayer].lastCard != 3) {
                                    if(actionTypes[players[currentPlayer].lifeTimer] == 0) {
                                        targetIds[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        ++cardUses[players[currentPlayer].lifeTimer];
                                        sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                    } else if(actionTypes[players[currentPlayer].lifeTimer] == 1) {
                                        targetIds[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        targetIds[players[currentPlayer].lifeTimer + 1] = cellLayouts[currentPlayer][0];
                                        ++cardUses[players[currentPlayer].lifeTimer];
                                        ++cardUses[players[currentPlayer].lifeTimer + 1];
                                        sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                        sprites[players[currentPlayer].lifeTimer + 1].update(cardUses[players[currentPlayer].lifeTimer + 1], cardMaxUses[players[currentPlayer].lifeTimer + 1], targetIds[players[currentPlayer].lifeTimer + 1]);
                                    } else {
                                        targetIds[players[currentPlayer].lifeTimer] = cellLayouts[currentPlayer][0];
                                        ++cardUses[players[currentPlayer].lifeTimer];
                                        sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                        targetIds[players[currentPlayer].lifeTimer - 1] = cellLayouts[currentPlayer][0];
                                        ++cardUses[players[currentPlayer].lifeTimer - 1];
                                        sprites[players[currentPlayer].lifeTimer - 1].update(cardUses[players[currentPlayer].lifeTimer - 1], cardMaxUses[players[currentPlayer].lifeTimer - 1], targetIds[players[currentPlayer].lifeTimer - 1]);
                                    }
                                }
                                break;
                            case 2:
                                if(players[currentPlayer].lastCard == 0) {
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] / 10, 1);
                                } else if(players[currentPlayer].lastCard == 4) {
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] * 3 / 10, 1);
                                } else {
                                    applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] / 5, 1);
                                }

                                if(paused) {
                                    ++cardUses[players[currentPlayer].lifeTimer];
                                    sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                }
                                break;
                            case 3:
                                if(players[currentPlayer].lastCard == 0) {
                                    amount >>= 1;
                                } else if(players[currentPlayer].lastCard == 4) {
                                    amount = amount * 15 / 10;
                                }

                                applyDamage(currentPlayer, amount, 0);
                                if(targetIds[players[currentPlayer].lifeTimer] >= 0) {
                                    players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])].bank += amount;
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
                            if(cardUses[players[currentPlayer].lifeTimer] == 0) {
                                if(players[currentPlayer].paused) {
                                    buildHouse();
                                    return;
                                }

                                changeState(114, 115);
                                return;
                            }

                            if(players[currentPlayer].lastCard == 0) {
                                applyDamage(currentPlayer, (baseDamage[players[currentPlayer].lifeTimer] >> 1) / 5, 1);
                            } else if(players[currentPlayer].lastCard == 4) {
                                applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer], 1);
                            } else {
                                applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] / 5, 1);
                            }

                            if(paused) {
                                if(actionTypes[players[currentPlayer].lifeTimer] == 1) {
                                    ++cardUses[players[currentPlayer].lifeTimer];
                                    ++cardUses[players[currentPlayer].lifeTimer + 1];
                                    sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                    sprites[players[currentPlayer].lifeTimer + 1].update(cardUses[players[currentPlayer].lifeTimer + 1], cardMaxUses[players[currentPlayer].lifeTimer + 1], targetIds[players[currentPlayer].lifeTimer + 1]);
                                } else {
                                    ++cardUses[players[currentPlayer].lifeTimer];
                                    ++cardUses[players[currentPlayer].lifeTimer - 1];
                                    sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                    sprites[players[currentPlayer].lifeTimer - 1].update(cardUses[players[currentPlayer].lifeTimer - 1], cardMaxUses[players[currentPlayer].lifeTimer - 1], targetIds[players[currentPlayer].lifeTimer - 1]);
                                }

                                if(players[currentPlayer].lastCard == 0 || players[currentPlayer].lastCard == 4 || players[currentPlayer].lastCard == 1 || players[currentPlayer].lastCard == 3) {
                                    changeState(114, 127);
                                    return;
                                }

                                if(cardMaxUses[players[currentPlayer].lifeTimer] == 3) {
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
                                    players[currentPlayer].points += baseDamage[players[currentPlayer].lifeTimer];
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
                            if(actionTypes[currentCardTag] == 1) {
                                cardMaxUses[currentCardTag] = animFrame2;
                                cardMaxUses[currentCardTag + 1] = animFrame2;
                                ++cardUses[currentCardTag];
                                ++cardUses[currentCardTag + 1];
                                sprites[currentCardTag].update(cardUses[currentCardTag], cardMaxUses[currentCardTag], targetIds[currentCardTag]);
                                sprites[currentCardTag + 1].update(cardUses[currentCardTag + 1], cardMaxUses[currentCardTag + 1], targetIds[currentCardTag + 1]);
                            } else {
                                cardMaxUses[currentCardTag] = animFrame2;
                                cardMaxUses[currentCardTag - 1] = animFrame2;
                                ++cardUses[currentCardTag];
                                ++cardUses[currentCardTag - 1];
                                sprites[currentCardTag].update(cardUses[currentCardTag], cardMaxUses[currentCardTag], targetIds[currentCardTag]);
                                sprites[currentCardTag - 1].update(cardUses[currentCardTag - 1], cardMaxUses[currentCardTag - 1], targetIds[currentCardTag - 1]);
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
                            applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] / 10, 1);
                        } else if(players[currentPlayer].lastCard == 4) {
                            applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] * 3 / 10, 1);
                        } else {
                            applyDamage(currentPlayer, baseDamage[players[currentPlayer].lifeTimer] / 5, 1);
                        }

                        if(players[currentPlayer].lastCard != 3) {
                            if(actionTypes[players[currentPlayer].lifeTimer] == 1) {
                                cardMaxUses[players[currentPlayer].lifeTimer] = animFrame2;
                                cardMaxUses[players[currentPlayer].lifeTimer + 1] = animFrame2;
                                ++cardUses[players[currentPlayer].lifeTimer];
                                ++cardUses[players[currentPlayer].lifeTimer + 1];
                                sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                sprites[players[currentPlayer].lifeTimer + 1].update(cardUses[players[currentPlayer].lifeTimer + 1], cardMaxUses[players[currentPlayer].lifeTimer + 1], targetIds[players[currentPlayer].lifeTimer + 1]);
                            } else {
                                cardMaxUses[players[currentPlayer].lifeTimer] = animFrame2;
                                cardMaxUses[players[currentPlayer].lifeTimer - 1] = animFrame2;
                                ++cardUses[players[currentPlayer].lifeTimer];
                                ++cardUses[players[currentPlayer].lifeTimer - 1];
                                sprites[players[currentPlayer].lifeTimer].update(cardUses[players[currentPlayer].lifeTimer], cardMaxUses[players[currentPlayer].lifeTimer], targetIds[players[currentPlayer].lifeTimer]);
                                sprites[players[currentPlayer].lifeTimer - 1].update(cardUses[players[currentPlayer].lifeTimer - 1], cardMaxUses[players[currentPlayer].lifeTimer - 1], targetIds[players[currentPlayer].lifeTimer - 1]);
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
                        changeState(117, lastScreen);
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

                        changeState(118, lastScreen);
                        return;
                    case 7:
                        changeState(118, lastScreen);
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
                        switch(cardUses[players[currentPlayer].lifeTimer]) {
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
                        switch(cardUses[players[currentPlayer].lifeTimer]) {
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
                        if(cardIds[currentCardTag] != 7 && cardIds[currentCardTag] != 8) {
                            if(cardCosts[currentCardTag] == 7 || cardCosts[currentCardTag] == 8) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = itemCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > itemCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                        return;
                    case 2:
                    case 56:
                        if(cardIds[currentCardTag] != 3 && cardIds[currentCardTag] != 4) {
                            if(cardCosts[currentCardTag] == 3 || cardCosts[currentCardTag] == 4) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = itemCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > itemCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                        return;
                    case 3:
                    case 52:
                        if(cardIds[currentCardTag] != 1 && cardIds[currentCardTag] != 5) {
                            if(cardCosts[currentCardTag] == 1 || cardCosts[currentCardTag] == 5) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = itemCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > itemCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                        return;
                    case 4:
                    case 54:
                        if(cardIds[currentCardTag] != 2 && cardIds[currentCardTag] != 6) {
                            if(cardCosts[currentCardTag] == 2 || cardCosts[currentCardTag] == 6) {
                                do {
                                    --currentCardTag;
                                } while(checkPending(currentCardTag));

                                if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer - 5;
                                }

                                if(currentCardTag < 0) {
                                    currentCardTag = itemCount - 1;
                                }
                            }
                        } else {
                            do {
                                ++currentCardTag;
                            } while(checkPending(currentCardTag));

                            if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                currentCardTag = players[currentPlayer].lifeTimer + 5;
                            }

                            if(currentCardTag > itemCount - 1) {
                                currentCardTag = 0;
                            }
                        }

                        centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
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
                            if(cardIds[currentCardTag] != 7 && cardIds[currentCardTag] != 8) {
                                if(cardCosts[currentCardTag] == 7 || cardCosts[currentCardTag] == 8) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 2:
                        case 56:
                            if(cardIds[currentCardTag] != 3 && cardIds[currentCardTag] != 4) {
                                if(cardCosts[currentCardTag] == 3 || cardCosts[currentCardTag] == 4) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 3:
                        case 52:
                            if(cardIds[currentCardTag] != 1 && cardIds[currentCardTag] != 5) {
                                if(cardCosts[currentCardTag] == 1 || cardCosts[currentCardTag] == 5) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 4:
                        case 54:
                            if(cardIds[currentCardTag] != 2 && cardIds[currentCardTag] != 6) {
                                if(cardCosts[currentCardTag] == 2 || cardCosts[currentCardTag] == 6) {
                                    do {
                                        --currentCardTag;
                                    } while(hasPendingAt(currentCardTag));

                                    if(currentCardTag < players[currentPlayer].lifeTimer - 5) {
                                        currentCardTag = players[currentPlayer].lifeTimer - 5;
                                    }

                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                do {
                                    ++currentCardTag;
                                } while(hasPendingAt(currentCardTag));

                                if(currentCardTag > players[currentPlayer].lifeTimer + 5) {
                                    currentCardTag = players[currentPlayer].lifeTimer + 5;
                                }

                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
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
                                    if(targetIds[currentCardTag] == cellLayouts[currentPlayer][0]) {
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
                            if(cardIds[currentCardTag] != 7 && cardIds[currentCardTag] != 8) {
                                if(cardCosts[currentCardTag] == 7 || cardCosts[currentCardTag] == 8) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 2:
                        case 56:
                            if(cardIds[currentCardTag] != 3 && cardIds[currentCardTag] != 4) {
                                if(cardCosts[currentCardTag] == 3 || cardCosts[currentCardTag] == 4) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 3:
                        case 52:
                            if(cardIds[currentCardTag] != 1 && cardIds[currentCardTag] != 5) {
                                if(cardCosts[currentCardTag] == 1 || cardCosts[currentCardTag] == 5) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 4:
                        case 54:
                            if(cardIds[currentCardTag] != 2 && cardIds[currentCardTag] != 6) {
                                if(cardCosts[currentCardTag] == 2 || cardCosts[currentCardTag] == 6) {
                                    --currentCardTag;
                                    if(currentCardTag < 0) {
                                        currentCardTag = itemCount - 1;
                                    }
                                }
                            } else {
                                ++currentCardTag;
                                if(currentCardTag > itemCount - 1) {
                                    currentCardTag = 0;
                                }
                            }

                            centerCamera(xPositions[currentCardTag], cameraY[currentCardTag]);
                            return;
                        case 5:
                        case 6:
                        case 53:
                            switch(aiActionType) {
                                case 6:
                                    players[currentPlayer].lifeTimer = currentCardTag;
                                    players[currentPlayer].worldX = xPositions[currentCardTag];
                                    players[currentPlayer].worldY = cameraY[currentCardTag];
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
                                lastScreen = screenId;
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
                            players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])].bank += amount;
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
                        players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])].bank += amount;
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
                        players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])].bank += amount;
                        changeState(114, 127);
                        return;
                    }

                    applyDamage(currentPlayer, amount, 0);
                    players[findActorIndex(targetIds[players[currentPlayer].lifeTimer])].bank += amount;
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
}
