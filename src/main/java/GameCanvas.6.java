import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas
        implements Runnable {
    public static int screenId;
    private int slotCursor;
    private String[] saveSlotNames = {
            "\u81ea\u52a8\u5b58\u6863", "\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c"
    };
    private int[] slotLevels = new int[3];
    private int[] saveSlotCounts = new int[3];
    private int frameIndex;
    int cardSlot;
    private int playerTab;
    public static int[] boardData;
    public static int[] boardState;
    public static int[] boardExtra;
    public static int itemCount;
    private static int[] targetIds;
    private static int[] cardUses;
    private static int[] cardMaxUses;
    private static int currentSlot = 0;
    int[][] cellLayouts;
    private int scrollX;
    private int scrollY;
    static Player2[] players;
    public static int currentPlayer = 0;
    private int actionCode;

    private Random random;
    public int cursorX2;
    public int cursorY2;
    private Animation[] cards;
    private boolean bankLoaded;
    private boolean detailShown;
    private int[][] cardCostTable;
    private int[][] altSlotStatus;
    private int listMode;
    private int listRow;
    private int focusArea;
    private int itemCursor;
    private int chosenItem;
    private Actor[] cardEffects;
    private int effectCount;
    private boolean autoMode;
    private int menuIndex2;
    private static PlayerSprite[] buildings;
    private byte[] chanceData;
    private int deckPos;
    private int dataOffset;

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
                    if (slotCursor == 0) {
                        keyPressed(6);
                    } else {
                        slotCursor = 0;
                    }
                }
                if (x > 64 && x < 176 && y > 145 && y < 177) {
                    if (slotCursor == 1) {
                        keyPressed(6);
                    } else {
                        slotCursor = 1;
                    }
                }
                if (x > 64 && x < 176 && y > 179 && y < 214) {
                    if (slotCursor == 2) {
                        keyPressed(6);
                        return;
                    }
                    slotCursor = 2;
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
                if (listMode == 0) {
                    if (focusArea == 0) {
                        for (int i = 0; i < 7; i++) {
                            if (y > 49 + i * 26 && y < 75 + i * 26 && cardCostTable[i][1] != 1) {
                                listRow = i;
                                detailShown = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].cardCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                detailShown = false;
                            }
                        }
                    }
                    if (x > 120 && y > 56 && x < 140 && y < 108) {
                        keyPressed(48);
                    }
                } else if (listMode == 1) {
                    if (focusArea == 0) {
                        for (int i = 0; i < 7; i++) {
                            if (y > 49 + i * 26 && y < 75 + i * 26 && altSlotStatus[i][1] != 1) {
                                listRow = i;
                                detailShown = false;
                            }
                        }
                    } else if (focusArea == 1) {
                        for (int i = 0; i < players[currentPlayer].itemCount; i++) {
                            if (x > 13 + i % 4 * 57 && x < 70 + i % 4 * 57 && y > 243 + i / 4 * 19
                                    && y < 262 + i / 4 * 19) {
                                itemCursor = i;
                                detailShown = false;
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
                        chosenItem = i;
                        bankLoaded = true;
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
                        chosenItem = i;
                        bankLoaded = true;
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
                        playerTab = 0;
                        detailShown = false;
                    } else if (x > 60 && x < 120) {
                        playerTab = 1;
                        detailShown = false;
                    } else if (x > 120 && x < 180) {
                        if (scrollX >= 3) {
                            playerTab = 2;
                            detailShown = false;
                        }
                    } else if (x > 180 && x < 240 && scrollX >= 4) {
                        playerTab = 3;
                        detailShown = false;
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
            dataoutputstream.writeInt(Camera.offsetX);
            dataoutputstream.writeInt(Camera.offsetY);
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
                dataoutputstream.writeBoolean(players[k].frozen);
                dataoutputstream.writeBoolean(players[k].slowed);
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

            for (int i1 = 0; i1 < itemCount; i1++) {
                dataoutputstream.writeInt(targetIds[i1]);
                dataoutputstream.writeInt(cardUses[i1]);
                dataoutputstream.writeInt(cardMaxUses[i1]);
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
}
