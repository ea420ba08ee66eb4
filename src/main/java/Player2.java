/*
 * A single board-game player: its money, cards, items and status flags, its tile-by-tile walk
 * around a looping board, and the drawing of its sprite and a timed speech bubble. A caller sets
 * the shared static stepsLeft and calls advance once per frame. Each call covers one of four
 * sub-steps between the waypoints that updateWaypoints builds, and moveCamera either scrolls the
 * TileMap offsets or moves the sprite. On reaching a tile, advance updates tileIndex and the walk
 * sequence and calls back into GameCanvas. drawFateEvent is also called once per frame: it rolls
 * one chance event, applies it, shows it, and then ends the turn.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Uses tileIndex, worldX/worldY, drawX/drawY, variant, visible and anim, which it inherits.
 * drawX/drawY are screen coordinates, and the render methods re-derive worldX/worldY from
 * tileIndex.
 */
public final class Player2 extends Sprite {

    /**
     * Each character has a pair of images, its own sheet plus a sheet shared by all of them, and
     * one .crd data file; loadCharacter passes the pair and the file to Animation.
     */
    private String[] smxImages = {"/Player/SMX.png", "/Player/san.png"};
    private String[] smxData = {"/Player/SMX.crd"};
    private String[] slImages = {"/Player/sl.png", "/Player/san.png"};
    private String[] slData = {"/Player/sl.crd"};
    private String[] qianImages = {"/Player/qian.png", "/Player/san.png"};
    private String[] qianData = {"/Player/qian.crd"};
    private String[] atImages = {"/Player/at.png", "/Player/san.png"};
    private String[] atData = {"/Player/at.crd"};
    private String[] androidImages = {"/Player/android.png", "/Player/san.png"};
    private String[] androidData = {"/Player/android.crd"};
    public int facing;
    public boolean computerControlled;
    public boolean moving;
    public boolean turnEnded;
    public boolean rolled;
    /**
     * The sub-step within the current tile-to-tile move, from 0 (at the start tile) to 4 (at the
     * next tile); advance resets it to 0 on each arrival.
     */
    public int waypointIndex = 0;
    private int deltaX;
    private int deltaY;
    /**
     * Five x/y points from the current tile (row 0) to the next tile in the direction of travel
     * (row 4), with the midpoint and quarter points in rows 1 to 3.
     */
    private int[][] waypoints;
    /**
     * Static, so one count is shared by every Player2 instance; advance walks whichever player
     * calls it until this reaches 0.
     */
    static int stepsLeft = 0;
    public int attachedGod;
    public int fateEventIndex;
    public boolean finished;
    public boolean inHospital;
    public boolean inHotel;
    public boolean bankrupt;
    public boolean stayCardActive;
    public int hospitalDays;
    public int hotelDays;
    public boolean turtleCardActive;
    public boolean remoteDiceSet;
    public boolean inCar;
    public int turtleTurnsLeft;
    public int cash;
    public int bank;
    public int points;
    private Random random;
    private String message;
    private String[] messageLines;
    private boolean eventShown;
    /**
     * Card kinds held, used as indices into GameCanvas cardCostList; only the first cardCount
     * entries are live, and the capacity is 12.
     */
    public int[] cardKinds;
    public int cardCount;
    /**
     * Item kinds held, used as indices into GameCanvas itemPrices; only the first itemCount
     * entries are live.
     */
    public int[] itemKinds;
    public int itemCount;
    public boolean reverse;
    /**
     * The speech text already wrapped by setMessage; drawBubble sizes the bubble from the number
     * of lines and from the width of the first line only.
     */
    private String[] bubbleLines;
    private int bubbleTimer;
    public boolean bubbleActive;
    /**
     * Pixels kept between the sprite and the bubble; it enters both the bubble's top edge and the
     * tail's anchor point.
     */
    private int bubbleGap = 10;
    /**
     * Frame counter for drawFateEvent: ticks 1 to 13 show the card, tick 14 picks the speech, and
     * later ticks wait for the bubble to close.
     */
    private int fateTick;
    /**
     * The walk sequence that advance wants; it is compared with anim.currentSequence so the
     * animation is not restarted on every tile.
     */
    private int walkSequence;
    public int houseCount;
    public int emptyLotCount;
    public int enterpriseCount;

    /**
     * Puts the player on tile 0 and draws it at the tile position plus the current map scroll. It
     * starts with four cards and four items, and with 100 points.
     */
    public Player2() {
        random = new Random();
        waypoints = new int[5][2];
        cardKinds = new int[12];
        cardKinds[0] = 0;
        cardKinds[1] = 1;
        cardKinds[2] = 2;
        cardKinds[3] = 6;
        cardCount = 4;
        itemKinds = new int[12];
        itemKinds[0] = 1;
        itemKinds[1] = 2;
        itemKinds[2] = 4;
        itemKinds[3] = 5;
        itemCount = 4;
        attachedGod = -1;
        tileIndex = 0;
        worldX = GameCanvas.tileX[tileIndex];
        worldY = GameCanvas.tileY[tileIndex];
        drawX = GameCanvas.tileX[tileIndex] + TileMap.offsetX;
        drawY = GameCanvas.tileY[tileIndex] + TileMap.offsetY;
        facing = 0;
        // Cash and bank both start at the same amount. An index outside 0 to 3 leaves both at 0.
        switch (GameCanvas.instance.startMoneyIndex) {
            case 0:
                cash = 100000;
                bank = 100000;
                break;
            case 1:
                cash = 150000;
                bank = 150000;
                break;
            case 2:
                cash = 250000;
                bank = 250000;
                break;
            case 3:
                cash = 500000;
                bank = 500000;
                break;
            default:
                break;
        }
        points = 100;
    }

    /**
     * Stores idx as variant, the value the render methods and drawFateEvent compare with player
     * indices. type 0 to 4 picks a character; any other type leaves anim as it was, which may be
     * null.
     */
    final void loadCharacter(int type, int idx) {
        variant = idx;
        switch (type) {
            case 0:
                anim = new Animation(slImages, slData[0], null);
                return;
            case 1:
                anim = new Animation(smxImages, smxData[0], null);
                return;
            case 2:
                anim = new Animation(qianImages, qianData[0], null);
                return;
            case 3:
                anim = new Animation(atImages, atData[0], null);
                return;
            case 4:
                anim = new Animation(androidImages, androidData[0], null);
                break;
            default:
                break;
        }
    }

    /**
     * Only non-current players have their screen position re-derived from their tile. The current
     * player's drawX/drawY are moved bit by bit by moveCamera during a walk, and resetting them
     * here would make the sprite jump to the tile. Variant 5 is kept the same way.
     */
    final void render(Graphics g) {
        worldX = GameCanvas.tileX[tileIndex];
        worldY = GameCanvas.tileY[tileIndex];
        if (variant != GameCanvas.currentPlayer && variant != 5) {
            drawX = GameCanvas.tileX[tileIndex] + TileMap.offsetX;
            drawY = GameCanvas.tileY[tileIndex] + TileMap.offsetY;
        }
        // The animation advances even when visible is false, so it stays in step while hidden; the
        // bubble is still drawn.
        anim.update();
        if (visible) {
            // The sprite is painted 22 pixels below the tile point. drawBubble applies the same
            // +22 so the bubble stays lined up with the sprite.
            anim.paint(g, drawX, drawY + 22);
        }
        drawBubble(g);
    }

    /**
     * Same as render, except that the player whose position is kept is GameCanvas introPlayer and
     * the sprite is painted whatever the visible flag.
     */
    final void drawFrame(Graphics g) {
        worldX = GameCanvas.tileX[tileIndex];
        worldY = GameCanvas.tileY[tileIndex];
        if (variant != GameCanvas.instance.introPlayer && variant != 5) {
            drawX = GameCanvas.tileX[tileIndex] + TileMap.offsetX;
            drawY = GameCanvas.tileY[tileIndex] + TileMap.offsetY;
        }
        anim.update();
        anim.paint(g, drawX, drawY + 22);
        drawBubble(g);
    }

    /**
     * Always snaps the sprite to its tile plus the map scroll, so any sub-tile position left over
     * from a walk is dropped.
     */
    final void renderLate(Graphics g) {
        drawX = GameCanvas.tileX[tileIndex] + TileMap.offsetX;
        drawY = GameCanvas.tileY[tileIndex] + TileMap.offsetY;
        anim.update();
        if (visible) {
            anim.paint(g, drawX, drawY + 22);
        }
        drawBubble(g);
    }

    /**
     * Call once per frame while moving. With stepsLeft above 0, sub-steps 1 to 3 move a quarter of
     * the way each and sub-step 4 completes the tile, decrements stepsLeft and prepares the next
     * segment. With stepsLeft at 0 it ends the walk and switches screens.
     */
    public final void advance() {
        if (stepsLeft > 0) {
            waypointIndex++;
            // The first sub-step out of a tile also fires the tile's effects for the tile being
            // left, because tileIndex has not changed yet.
            if (waypointIndex == 1) {
                moveCamera();
                GameCanvas.instance.triggerEffectsAt(tileIndex);
            } else if (waypointIndex < 4) {
                moveCamera();
            } else {
                moveCamera();
                if (!reverse) {
                    // Facing is read for tileIndex+1, the tile being arrived at, because the value
                    // describes the segment that leaves that tile. Example with 40 tiles: arriving
                    // at tile 0 from 39 reads forwardDirections[0].
                    facing = GameCanvas.forwardDirections[(tileIndex + 1) % GameCanvas.tileCount];
                    // Facing 1 to 8 maps to walking sequences 8 to 15 on foot and the matching
                    // ones 8 higher (16 to 23) in a car. Any other facing leaves walkSequence as
                    // it was.
                    switch (facing) {
                        case 1:
                            if (!inCar) {
                                walkSequence = 14;
                            } else {
                                walkSequence = 22;
                            }
                            break;

                        case 2:
                            if (!inCar) {
                                walkSequence = 9;
                            } else {
                                walkSequence = 17;
                            }
                            break;

                        case 3:
                            if (!inCar) {
                                walkSequence = 15;
                            } else {
                                walkSequence = 23;
                            }
                            break;

                        case 4:
                            if (!inCar) {
                                walkSequence = 8;
                            } else {
                                walkSequence = 16;
                            }
                            break;

                        case 5:
                            if (!inCar) {
                                walkSequence = 13;
                            } else {
                                walkSequence = 21;
                            }
                            break;

                        case 6:
                            if (!inCar) {
                                walkSequence = 10;
                            } else {
                                walkSequence = 18;
                            }
                            break;

                        case 7:
                            if (!inCar) {
                                walkSequence = 12;
                            } else {
                                walkSequence = 20;
                            }
                            break;

                        case 8:
                            if (!inCar) {
                                walkSequence = 11;
                            } else {
                                walkSequence = 19;
                            }
                            break;
                        default:
                    }
                    if (anim.currentSequence != walkSequence) {
                        anim.setSequence(walkSequence);
                    }
                    // Moves forward one tile, wrapping from the last tile back to 0.
                    if (tileIndex < GameCanvas.tileCount - 1) {
                        tileIndex++;
                    } else {
                        tileIndex = 0;
                    }
                } else {
                    // Going backward the facing is read for tileIndex-1. At tile 0 this wraps to
                    // index tileCount-1, so the array index is never negative.
                    if ((tileIndex - 1) < 0) {
                        facing = GameCanvas.backwardDirections[(tileIndex - 1) + GameCanvas.tileCount];
                    } else {
                        facing = GameCanvas.backwardDirections[(tileIndex - 1) % GameCanvas.tileCount];
                    }
                    switch (facing) {
                        case 1:
                            if (!inCar) {
                                walkSequence = 14;
                            } else {
                                walkSequence = 22;
                            }
                            break;

                        case 2:
                            if (!inCar) {
                                walkSequence = 9;
                            } else {
                                walkSequence = 17;
                            }
                            break;

                        case 3:
                            if (!inCar) {
                                walkSequence = 15;
                            } else {
                                walkSequence = 23;
                            }
                            break;

                        case 4:
                            if (!inCar) {
                                walkSequence = 8;
                            } else {
                                walkSequence = 16;
                            }
                            break;

                        case 5:
                            if (!inCar) {
                                walkSequence = 13;
                            } else {
                                walkSequence = 21;
                            }
                            break;

                        case 6:
                            if (!inCar) {
                                walkSequence = 10;
                            } else {
                                walkSequence = 18;
                            }
                            break;

                        case 7:
                            if (!inCar) {
                                walkSequence = 12;
                            } else {
                                walkSequence = 20;
                            }
                            break;

                        case 8:
                            if (!inCar) {
                                walkSequence = 11;
                            } else {
                                walkSequence = 19;
                            }
                            break;
                        default:
                    }
                    if (anim.currentSequence != walkSequence) {
                        anim.setSequence(walkSequence);
                    }
                    // Moves back one tile, wrapping from 0 to the last tile.
                    if (tileIndex > 0) {
                        tileIndex--;
                    } else {
                        tileIndex = GameCanvas.tileCount - 1;
                    }
                }
                stepsLeft--;
                waypointIndex = 0;
                // Must run after tileIndex changes so that the next four sub-steps use the segment
                // starting at the new tile.
                updateWaypoints();
                // On screen 138 the tile reached is cleared. Otherwise the bank is visited on each
                // tile passed, and tile effects fire unless the screen is 117.
                if (GameCanvas.screenId == 138) {
                    GameCanvas.instance.clearTile(tileIndex);
                } else {
                    GameCanvas.instance.visitBank(tileIndex);
                    if ((GameCanvas.screenId != 117)) {
                        GameCanvas.instance.triggerEffectsAt(tileIndex);
                    }
                }
            }
        } else {
            // Once the steps run out, the idle pose is set from the final tile's facing and the
            // turn flags are cleared. The next screen is 112 if the walk ran on screen 138,
            // otherwise 126.
            setIdleSprite();
            anim.rewind();
            finished = true;
            GameCanvas.yesNoCursor = 0;
            if (GameCanvas.screenId == 138) {
                GameCanvas.screenId = 112;
            } else {
                GameCanvas.screenId = 126;
            }
            rolled = false;
            moving = false;
            turnEnded = false;
        }
    }

    /**
     * Sets the walk sequence for the segment leaving the current tile. It reads forwardDirections
     * at tileIndex itself, unlike advance, which reads one tile ahead. It always calls
     * setSequence, so a running walk animation restarts.
     */
    public final void setWalkSprite() {
        if (!reverse) {
            facing = GameCanvas.forwardDirections[tileIndex % GameCanvas.tileCount];
            switch (facing) {
                case 1:
                    if (!inCar) {
                        anim.setSequence(14);
                    } else {
                        anim.setSequence(22);
                    }
                    break;

                case 2:
                    if (!inCar) {
                        anim.setSequence(9);
                    } else {
                        anim.setSequence(17);
                    }
                    break;

                case 3:
                    if (!inCar) {
                        anim.setSequence(15);
                    } else {
                        anim.setSequence(23);
                    }
                    break;

                case 4:
                    if (!inCar) {
                        anim.setSequence(8);
                    } else {
                        anim.setSequence(16);
                    }
                    break;

                case 5:
                    if (!inCar) {
                        anim.setSequence(13);
                    } else {
                        anim.setSequence(21);
                    }
                    break;

                case 6:
                    if (!inCar) {
                        anim.setSequence(10);
                    } else {
                        anim.setSequence(18);
                    }
                    break;

                case 7:
                    if (!inCar) {
                        anim.setSequence(12);
                    } else {
                        anim.setSequence(20);
                    }
                    break;

                case 8:
                    if (!inCar) {
                        anim.setSequence(11);
                    } else {
                        anim.setSequence(19);
                    }
                    break;
                default:
            }
        } else {
            // Reverse travel uses the direction entry of the previous tile, wrapping tile 0 to
            // tileCount-1.
            if ((tileIndex - 1) < 0) {
                facing = GameCanvas.backwardDirections[(tileIndex - 1) + GameCanvas.tileCount];
            } else {
                facing = GameCanvas.backwardDirections[(tileIndex - 1) % GameCanvas.tileCount];
            }
            switch (facing) {
                case 1:
                    if (!inCar) {
                        anim.setSequence(14);
                    } else {
                        anim.setSequence(22);
                    }
                    break;

                case 2:
                    if (!inCar) {
                        anim.setSequence(9);
                    } else {
                        anim.setSequence(17);
                    }
                    break;

                case 3:
                    if (!inCar) {
                        anim.setSequence(15);
                    } else {
                        anim.setSequence(23);
                    }
                    break;

                case 4:
                    if (!inCar) {
                        anim.setSequence(8);
                    } else {
                        anim.setSequence(16);
                    }
                    break;

                case 5:
                    if (!inCar) {
                        anim.setSequence(13);
                    } else {
                        anim.setSequence(21);
                    }
                    break;

                case 6:
                    if (!inCar) {
                        anim.setSequence(10);
                    } else {
                        anim.setSequence(18);
                    }
                    break;

                case 7:
                    if (!inCar) {
                        anim.setSequence(12);
                    } else {
                        anim.setSequence(20);
                    }
                    break;

                case 8:
                    if (!inCar) {
                        anim.setSequence(11);
                    } else {
                        anim.setSequence(19);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Idle poses for facing 1 to 8 are sequences 6, 1, 7, 0, 5, 2, 4 and 3 on foot. In a car the
     * pose reuses the car walking sequences 16 to 23, so there is no separate parked pose.
     */
    public final void setIdleSprite() {
        if (!reverse) {
            // Both branches index the direction arrays at tileIndex without wrapping. Unlike the
            // walking methods, reverse reads the current tile's backward entry, not the previous
            // tile's.
            facing = GameCanvas.forwardDirections[tileIndex];
            switch (facing) {
                case 1:
                    if (inCar) {
                        anim.setSequence(22);
                    } else {
                        anim.setSequence(6);
                    }
                    break;

                case 2:
                    if (inCar) {
                        anim.setSequence(17);
                    } else {
                        anim.setSequence(1);
                    }
                    break;

                case 3:
                    if (inCar) {
                        anim.setSequence(23);
                    } else {
                        anim.setSequence(7);
                    }
                    break;

                case 4:
                    if (inCar) {
                        anim.setSequence(16);
                    } else {
                        anim.setSequence(0);
                    }
                    break;

                case 5:
                    if (inCar) {
                        anim.setSequence(21);
                    } else {
                        anim.setSequence(5);
                    }
                    break;

                case 6:
                    if (inCar) {
                        anim.setSequence(18);
                    } else {
                        anim.setSequence(2);
                    }
                    break;

                case 7:
                    if (inCar) {
                        anim.setSequence(20);
                    } else {
                        anim.setSequence(4);
                    }
                    break;

                case 8:
                    if (inCar) {
                        anim.setSequence(19);
                    } else {
                        anim.setSequence(3);
                    }
                    break;
                default:
            }
        } else {
            facing = GameCanvas.backwardDirections[tileIndex];
            switch (facing) {
                case 1:
                    if (inCar) {
                        anim.setSequence(22);
                    } else {
                        anim.setSequence(6);
                    }
                    break;

                case 2:
                    if (inCar) {
                        anim.setSequence(17);
                    } else {
                        anim.setSequence(1);
                    }
                    break;

                case 3:
                    if (inCar) {
                        anim.setSequence(23);
                    } else {
                        anim.setSequence(7);
                    }
                    break;

                case 4:
                    if (inCar) {
                        anim.setSequence(16);
                    } else {
                        anim.setSequence(0);
                    }
                    break;

                case 5:
                    if (inCar) {
                        anim.setSequence(21);
                    } else {
                        anim.setSequence(5);
                    }
                    break;

                case 6:
                    if (inCar) {
                        anim.setSequence(18);
                    } else {
                        anim.setSequence(2);
                    }
                    break;

                case 7:
                    if (inCar) {
                        anim.setSequence(20);
                    } else {
                        anim.setSequence(4);
                    }
                    break;

                case 8:
                    if (inCar) {
                        anim.setSequence(19);
                    } else {
                        anim.setSequence(3);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Takes the step between the previous and current waypoint. It scrolls the map so the sprite
     * stays near the middle, and moves the sprite instead once the map can scroll no further. It
     * needs waypointIndex of at least 1.
     */
    private void moveCamera() {
        deltaX = waypoints[waypointIndex][0] - waypoints[waypointIndex - 1][0];
        deltaY = waypoints[waypointIndex][1] - waypoints[waypointIndex - 1][1];
        // Moving right past x 100 shifts offsetX down, but not past -maxScrollX. Moving left (or
        // not at all) while the sprite is left of x 140 and the map is scrolled shifts offsetX
        // back up toward 0. Example: deltaX 10, drawX 120, offsetX -50, maxScrollX 200 gives
        // offsetX -60 and drawX unchanged.
        if (deltaX > 0) {
            if (drawX > 100) {
                if (TileMap.offsetX > -TileMap.maxScrollX) {
                    TileMap.offsetX -= deltaX;
                } else {
                    drawX += deltaX;
                }
            } else {
                drawX += deltaX;
            }
        } else if (drawX < 140 && TileMap.offsetX < 0) {
            TileMap.offsetX -= deltaX;
        } else {
            drawX += deltaX;
        }
        // Vertical works the same way, with a threshold of 140 going down and 180 going up,
        // bounded by maxScrollY.
        if (deltaY > 0) {
            if (drawY > 140) {
                if (TileMap.offsetY > -TileMap.maxScrollY) {
                    TileMap.offsetY -= deltaY;
                } else {
                    drawY += deltaY;
                }
            } else {
                drawY += deltaY;
            }
        } else if (drawY < 180 && TileMap.offsetY < 0) {
            TileMap.offsetY -= deltaY;
        } else {
            drawY += deltaY;
        }
    }

    /**
     * Call every frame while the chance event is on screen. The eventShown guard makes sure the
     * roll and its money or item effects happen once per event, while the drawing and the fateTick
     * timing run on every call.
     */
    public final void drawFateEvent(Graphics g) {
        if (!eventShown) {
            // 消息事件
            fateEventIndex = randomInt(19);
            // At 12 cards the inventory is full, so the free-card event turns into the 8000 reward
            // instead of writing past the array.
            if (fateEventIndex == 15 && cardCount >= 12) {
                fateEventIndex = 2;
            }
            switch (fateEventIndex) {
                case 0:
                    cash += 3000;
                    message = "傍大款成功\n获得3000元";
                    break;
                case 1:
                    cash += 1000;
                    message = "领取保险金\n获得1000元";
                    break;
                case 2:
                    cash += 8000;
                    message = "见义勇为\n政府奖励8000元";
                    break;
                case 3:
                    cash += 10000;
                    message = "意外获得遗产10000元";
                    break;
                case 4:
                    points += 100;
                    message = "发票中奖\n获得点券100张";
                    break;
                case 5:
                    points += 30;
                    message = "在路边捡到点券30张";
                    break;
                case 6:
                    // Penalties come from cash first, and any shortfall from the bank, which
                    // cannot drop below 0. Example: cash 1000 and a 3000 fine gives bank -= 2000
                    // and cash 0; with bank 500 the bank ends at 0.
                    if (cash >= 3000) {
                        cash -= 3000;
                    } else {
                        bank -= 3000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "汽车超速\n罚款3000元";
                    break;
                case 7:
                    if (cash >= 6000) {
                        cash -= 6000;
                    } else {
                        bank -= 6000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "请所有人吃大餐\n花费6000元";
                    break;
                case 8:
                    if (cash >= 600) {
                        cash -= 600;
                    } else {
                        bank -= 600 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "乱丢垃圾\n罚款600元";
                    break;
                case 9:
                    if (cash >= 1000) {
                        cash -= 1000;
                    } else {
                        bank -= 1000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "遗失钱包\n损失1000元";
                    break;
                case 10:
                    if (cash >= 5000) {
                        cash -= 5000;
                    } else {
                        bank -= 5000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "被小偷偷走5000元";
                    break;
                case 11:
                    if (cash >= 1500) {
                        cash -= 1500;
                    } else {
                        bank -= 1500 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "你家小狗乱地大小便\n罚款1500元";
                    break;
                case 12:
                    if (cash >= 3000) {
                        cash -= 3000;
                    } else {
                        bank -= 3000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "行人闯马路\n罚款3000元";
                    break;
                case 13:
                    points -= 10;
                    if (points < 0) {
                        points = 0;
                    }
                    message = "丢失点券10张";
                    break;
                case 14:
                    points -= 30;
                    if (points < 0) {
                        points = 0;
                    }
                    message = "遭流氓勒索\n失去点券30张";
                    break;
                case 15:
                    // Appends a random card kind from 0 to 9 and grows cardCount; the guard above
                    // keeps cardCount below 12 here.
                    cardKinds[cardCount++] = randomInt(9);
                    message = "今天你生日\n获得一张卡片";
                    break;
                case 16:
                    if (cash >= 8000) {
                        cash -= 8000;
                    } else {
                        bank -= 8000 - cash;
                        cash = 0;
                        if (bank < 0) {
                            bank = 0;
                        }
                    }
                    message = "被盗损失8000元";
                    break;
                case 17:
                    // Drops the most recently added card by shrinking the count; nothing happens
                    // with no cards.
                    if (cardCount > 0) {
                        cardCount--;
                    }
                    message = "莫名其妙丢失一张卡片";
                    break;
                // Only the message is set here; the hospital stay, the state change and the end of
                // the walk are applied at tick 14.
                case 18:
                    message = "掉进水沟就医三天";
                    break;
                case 19:
                    // Every card and item is sold for half its listed price, paid in points and
                    // not cash. Example: a card costing 200 and an item costing 50 add 100 + 25 =
                    // 125 points. Afterwards both counts are 0.
                    int itemTotal = itemCount;
                    int cardTotal = cardCount;
                    int idx = 0;
                    while (idx < cardTotal) {
                        points += GameCanvas.instance.cardCostList[cardKinds[idx]] >> 1;
                        idx++;
                    }
                    idx = 0;
                    cardCount = 0;
                    while (idx < itemTotal) {
                        points += GameCanvas.instance.itemPrices[itemKinds[idx]] >> 1;
                        idx++;
                    }
                    itemCount = 0;
                    // Selling everything also leaves the car, so the sprite is switched back to
                    // the on-foot idle pose at once.
                    inCar = false;
                    setIdleSprite();
                    message = "变卖所有卡片道具";
                    break;
                case 20:
                    message = "变卖所有股票求现";
                    break;
                default:
            }
            eventShown = true;
        }
        fateTick++;
        // For ticks 1 to 13 the card image is drawn centred at (120, 160). The message is wrapped
        // to 120 pixels and each line is centred on a 240-pixel width, 16 pixels apart, starting
        // at y 190 for several lines and 200 for one.
        if (fateTick < 14) {
            g.drawImage(GameCanvas.fateCardImage, 120, 160, 3);
            messageLines = DrawUtil.wrapText(message, 120, '\n', XMIDlet.font);
            for (int i = 0; i < messageLines.length; i++) {
                int j;
                if (messageLines.length > 1) {
                    j = 190 + (i << 4);
                } else {
                    j = 200 + (i << 4);
                }
                XMIDlet.font.drawText(g, messageLines[i], (240 - XMIDlet.font.textWidth(messageLines[i], true)) / 2, j, 3620513, 16777215);
            }
        } else if (fateTick == 14) {
            // The speech comes from the current player's character row in speechLines. Gain events
            // use entries 4 to 7, losses and neutral events entries 0 to 3, and the ditch event
            // entry 16.
            int roll = randomInt(3);
            switch (fateEventIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 15:
                    setMessage(GameCanvas.speechLines[GameCanvas.instance.playerConfigs[GameCanvas.currentPlayer][0]][roll + 4], 12);
                    break;
                case 18:
                    // Sends this player to hospital for two days and stops its walk by zeroing the
                    // shared stepsLeft. It resets eventShown and fateTick itself, because the
                    // state change moves away from this screen.
                    GameCanvas.instance.ambulanceReturnMode = 1;
                    GameCanvas.instance.targetPlayer = variant;
                    hospitalDays = 2;
                    setMessage(GameCanvas.speechLines[GameCanvas.instance.playerConfigs[GameCanvas.currentPlayer][0]][16], 12);
                    eventShown = false;
                    fateTick = 0;
                    GameCanvas.instance.changeState(101, 130);
                    finished = true;
                    stepsLeft = 0;
                    waypointIndex = 0;
                    break;
                default:
                    setMessage(GameCanvas.speechLines[GameCanvas.instance.playerConfigs[GameCanvas.currentPlayer][0]][roll + 0], 12);
            }
        } else if (!bubbleActive) {
            GameCanvas.players[GameCanvas.currentPlayer].eventShown = false;
            fateTick = 0;
            rolled = false;
            moving = false;
            turnEnded = false;
            if (GameCanvas.instance.endTurn()) {
                GameCanvas.instance.changeState(114, 128);
            }
        }

    }

    /**
     * Precondition: tileIndex is the tile just reached and reverse is the current direction. The
     * next tile wraps at both ends of the board.
     */
    public final void updateWaypoints() {
        if (!reverse) {
            waypoints[0][0] = GameCanvas.tileX[tileIndex];
            waypoints[0][1] = GameCanvas.tileY[tileIndex];
            waypoints[4][0] = GameCanvas.tileX[(tileIndex + 1) % GameCanvas.tileCount];
            waypoints[4][1] = GameCanvas.tileY[(tileIndex + 1) % GameCanvas.tileCount];
        } else {
            waypoints[0][0] = GameCanvas.tileX[tileIndex];
            waypoints[0][1] = GameCanvas.tileY[tileIndex];
            if (tileIndex == 0) {
                waypoints[4][0] = GameCanvas.tileX[GameCanvas.tileCount - 1];
                waypoints[4][1] = GameCanvas.tileY[GameCanvas.tileCount - 1];
            } else {
                waypoints[4][0] = GameCanvas.tileX[(tileIndex - 1) % GameCanvas.tileCount];
                waypoints[4][1] = GameCanvas.tileY[(tileIndex - 1) % GameCanvas.tileCount];
            }
        }
        // Addition binds tighter than the shift, so each point is the rounded-down average.
        // Example: x 40 to 80 gives midpoint 60 and quarter points 50 and 70; an odd sum such as
        // 41 + 80 floors to 60.
        waypoints[2][0] = waypoints[4][0] + waypoints[0][0] >> 1;
        waypoints[2][1] = waypoints[4][1] + waypoints[0][1] >> 1;
        waypoints[1][0] = waypoints[2][0] + waypoints[0][0] >> 1;
        waypoints[1][1] = waypoints[2][1] + waypoints[0][1] >> 1;
        waypoints[3][0] = waypoints[2][0] + waypoints[4][0] >> 1;
        waypoints[3][1] = waypoints[2][1] + waypoints[4][1] >> 1;
    }

    /**
     * Returns 0 to max inclusive. Adding max+1 before the second modulo lifts the negative
     * remainders that nextInt can produce. Example with max 19: -45 % 20 = -5, then (-5 + 20) % 20
     * = 15.
     */
    private int randomInt(int max) {
        return (random.nextInt() % (max + 1) + (max + 1)) % (max + 1);
    }

    /**
     * Wraps the text to 108 pixels and shows it for dur calls of drawBubble (usually one per
     * frame), replacing any bubble already on screen.
     */
    public final void setMessage(String msg, int dur) {
        bubbleLines = DrawUtil.wrapText(msg, 108, '\n', XMIDlet.font);
        bubbleTimer = dur;
        bubbleActive = true;
    }

    /**
     * The bubble is centred over the sprite using the first line's width. The width of one glyph
     * stands in for the line height, so the box height grows with the number of lines. Each call
     * counts down the timer.
     */
    private void drawBubble(Graphics g) {
        if (!bubbleActive) {
            return;
        }
        int bx = 0;
        int by = 0;
        // In hospital the bubble and its tail move by an amount chosen by GameCanvas countryId.
        // Any other countryId leaves bx and by at 0, and the bounds check below then cancels the
        // bubble.
        if (inHospital) {
            switch (GameCanvas.instance.countryId) {
                case 0:
                    bx = drawX - XMIDlet.font.textWidth(bubbleLines[0], false) / 2 - 30;
                    by = drawY - bubbleGap - bubbleLines.length * XMIDlet.font.textWidth("美", false) - 50 + 22;
                    break;
                case 1:
                    bx = drawX - XMIDlet.font.textWidth(bubbleLines[0], false) / 2 + 10;
                    by = drawY - bubbleGap - bubbleLines.length * XMIDlet.font.textWidth("美", false) - 70 + 22;
                    break;
                case 2:
                    bx = drawX - XMIDlet.font.textWidth(bubbleLines[0], false) / 2;
                    by = drawY - bubbleGap - bubbleLines.length * XMIDlet.font.textWidth("美", false) - 80 + 22;
                    break;
                case 3:
                    bx = drawX - XMIDlet.font.textWidth(bubbleLines[0], false) / 2;
                    by = drawY - bubbleGap - bubbleLines.length * XMIDlet.font.textWidth("美", false) - 20 + 22;
                    break;
                default:
            }
        } else {
            // Example: drawY 200, bubbleGap 10, two lines with a 12-pixel glyph gives by = 200 -
            // 10 - 24 - 50 + 22 = 138.
            bx = drawX - XMIDlet.font.textWidth(bubbleLines[0], false) / 2;
            by = drawY - bubbleGap - bubbleLines.length * XMIDlet.font.textWidth("美", false) - 50 + 22;
        }
        int w = XMIDlet.font.textWidth(bubbleLines[0], false) + 8;
        int h = bubbleLines.length * XMIDlet.font.textWidth("美", false) + 10;
        // A bubble that would cross the top band, the left margin or the right edge is dropped at
        // once instead of being clipped. Example: drawX 20 with a 60-pixel first line gives bx
        // -10, which is below 5.
        if (by < 60 || bx < 5 || bx + w > 232) {
            bubbleTimer = 0;
            bubbleActive = false;
            return;
        }
        // The tail tip is anchored relative to the sprite, not to the bubble. With bubbleGap 10 it
        // sits 18 pixels above drawY.
        int triBase = drawY - bubbleGap - 30 + 22;
        // The colour values are RGB: white fill and a black outline drawn one pixel outside the
        // box.
        g.setColor(16777215);
        g.fillRoundRect(bx, by, w, h, 15, 15);
        g.setColor(0);
        g.drawRoundRect(bx - 1, by - 1, w + 1, h + 1, 15, 15);
        if (inHospital) {
            switch (GameCanvas.instance.countryId) {
                case 0:
                    g.setColor(16777215);
                    // The tail is a white triangle from the anchor to the bottom edge of the box,
                    // between its half and three-quarter width. Its two slanted sides are outlined
                    // in black and its top edge is left open into the box.
                    g.fillTriangle(drawX - 25, triBase + 20, bx + w / 2, by + h, bx + w / 4 * 3, by + h);
                    g.setColor(0);
                    g.drawLine(drawX - 25, triBase + 20, bx + w / 2, by + h);
                    g.drawLine(drawX - 25, triBase + 20, bx + w / 4 * 3, by + h);
                    break;
                case 1:
                    g.setColor(16777215);
                    g.fillTriangle(drawX - 5, triBase - 20, bx + w / 2, by + h, bx + w / 4 * 3, by + h);
                    g.setColor(0);
                    g.drawLine(drawX - 5, triBase - 20, bx + w / 2, by + h);
                    g.drawLine(drawX - 5, triBase - 20, bx + w / 4 * 3, by + h);
                    break;
                case 2:
                    g.setColor(16777215);
                    g.fillTriangle(drawX - 25, triBase - 30, bx + w / 2, by + h, bx + w / 4 * 3, by + h);
                    g.setColor(0);
                    g.drawLine(drawX - 25, triBase - 30, bx + w / 2, by + h);
                    g.drawLine(drawX - 25, triBase - 30, bx + w / 4 * 3, by + h);
                    break;
                case 3:
                    g.setColor(16777215);
                    g.fillTriangle(drawX - 25, triBase + 30, bx + w / 2, by + h, bx + w / 4 * 3, by + h);
                    g.setColor(0);
                    g.drawLine(drawX - 25, triBase + 30, bx + w / 2, by + h);
                    g.drawLine(drawX - 25, triBase + 30, bx + w / 4 * 3, by + h);
                    break;
                default:
            }
        } else {
            g.setColor(16777215);
            g.fillTriangle(drawX + 5, triBase, bx + w / 2, by + h, bx + w / 4 * 3, by + h);
            g.setColor(0);
            g.drawLine(drawX + 5, triBase, bx + w / 2, by + h);
            g.drawLine(drawX + 5, triBase, bx + w / 4 * 3, by + h);
        }
        for (int i = 0; i < bubbleLines.length; i++) {
            // The text sits 3 pixels in from the left and 4 pixels down, with one glyph width
            // between lines to match the box height.
            XMIDlet.font.drawString(bubbleLines[i], g, bx + 3, by + i * XMIDlet.font.textWidth("美", false) + 4, 0, 0);
        }
        // The timer counts calls, not time. A bubble dropped by the bounds check ends with
        // bubbleActive false, so drawFateEvent can still go on.
        bubbleTimer--;
        if (bubbleTimer <= 0) {
            bubbleActive = false;
        }
    }
}
