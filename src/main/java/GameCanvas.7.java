import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// GameCanvas — J2ME game canvas: mode selection, save slot menu, state changes and save loading.
public final class GameCanvas extends Canvas implements Runnable {
	public static int screenId;            // state entered by the last changeState
	private boolean choiceMade;
	private boolean turnStarted;
	private String URL = "http://portal.example/gamecms/go/jpgd";
	private Image[] selectionImage;
	private static SoundPlayer titleMusic = new SoundPlayer("/Mid/mainMenu.mid", "audio/midi", true);
	private static SoundPlayer musicPlayer;
	private Animation[] selectionObj;
	private String[] mainImagePaths = { "/image/main.png", "/image/main2.png" };
	private String[] mainCrdPaths = { "/image/main.crd" };
	private Image overlayImage;
	private int menuIndex;
	private int cursorIndex;
	private String[] saveSlotNames = { "自动存档", "存档一", "存档二" };
	private int[] slotLevels = new int[3];
	private int[] slotCounts = new int[3];
	private String[] modeNames = { "剧情模式", "自由模式" };
	private int modeIndex;
	private Image[] choseImages;
	public int menuLevel;
	private int[] menuOrder;
	private int loadTick;
	private int loadProgress;
	private int loadFrame;
	private static int[] tilePrices;
	public static int[] tileTypes;
	public static int[] tileRents;
	private static int[] tileYs;
	public static int[] tileGroups;
	public static String[][] propNames;
	private static TileMap comLayout;
	public static int tileCount;
	private static int[] tileOwner;
	private static int[] tileLevel;
	private static int[] tileExtra;
	private int animTick;
	private Animation loadingAnim;
	private String[] loadingImagePaths = { "/UI/loading.png" };
	private String[] loadingCrdPaths = { "/UI/loading.crd" };
	private Image loadSign;
	private Animation diceAnim;
	private int diceValue;
	private boolean diceRolled;
	private int rollTick;
	private static int turnTick = 0;
	int[][] cellLayouts;
	private int scrollMain;
	private int scrollMainB;
	private int scrollMain2;
	static Player2[] players;
	public static int currentPlayer = 0;
	private int tradePrice;
	public int turnCount;
	public int roundCount;
	public static Image sharedImage;
	private boolean soundOn;
	private Image buttonImage;
	private Image[] uiImages;
	private Image cursorImage;
	private int menuPhase;
	private Animation[] actorAnims;
	private int selectedTile;
	int targetPlayer;
	private Image tigerImage;
	private Animation machineAnim;
	private String[] machineImagePaths = { "/Actor/tiger_1.png" };
	private String[] machineCrdPaths = { "/Actor/machine.crd" };
	private Animation stickAnim;
	private String[] stickImagePaths = { "/Actor/tiger_2.png" };
	private String[] stickCrdPaths = { "/Actor/stick.crd" };
	private Image[] panelImages;
	private Image[] bankImages;
	private String noticeText;
	private String[] textLines;
	private boolean scrollActive;
	private boolean noticeShown;
	private boolean panelDone;
	int[] routeData;
	private int scrollTick;
	private Marker[] markers;
	private int markerCount;
	private boolean bankClosed;
	private int[] bankInputs;
	private int bankCursor;
	private int effectX;
	private int effectY;
	private int effectTick;
	private Animation effectAnim;
	private Animation propFrameSprite;
	private int propAnimX;
	private int propAnimY;
	private Player2 ghostPlayer;
	private int lastEvent;
	private int fixedDice;
	private int listScroll;
	private static Prop[] props;
	private int selectedProp;
	private int propTick;
	private int targetIndex;
	private Animation helpAnim;
	private String[] helpImagePaths;
	private String[] helpCrdPaths;
	private Animation hospitalAnim;
	private String[] hospitalImagePaths;
	private String[] hospitalCrdPaths;
	private String helpText;
	private String aboutText;
	private int linesPerPage;
	private int pageIndex;
	private int lastPage;
	private int statsTick;
	private int panelTick;
	private int upgradeLevel;
	private boolean upgradeDone;
	private int upgradeTick;
	private int noticeTick;
	private Image logoBackground;
	private Image logoTitle;
	private Image exitImage;
	private Image logoFooter;
	private Image[] logoFrames;
	private static String logopath = "/logo";
	private int[] waitingPlayers;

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
				slotCounts[i] = dis.readInt();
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
			roundCount = dis.readInt();
			turnCount = dis.readInt();
			currentPlayer = dis.readInt();
			TileMap.mapX = dis.readInt();
			TileMap.mapY = dis.readInt();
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
				players[i].insurance = dis.readBoolean();
				players[i].isRemote = dis.readBoolean();
				players[i].proTypeX = dis.readBoolean();
				players[i].hasCard = dis.readBoolean();
				players[i].reverse = dis.readBoolean();
				players[i].visible = dis.readBoolean();
			}
			for (int i = 0; i < props.length; i++) {
				props[i].propAlive = dis.readInt();
				props[i].propLocked = dis.readBoolean();
				props[i].propTarget = dis.readInt();
				props[i].iProClickSub = dis.readInt();
				props[i].iProValue2 = dis.readInt();
				props[i].DP_gravity = dis.readInt();
				props[i].y = dis.readInt();
			}
			markerCount = dis.readInt();
			for (int i = 0; i < markerCount; i++) {
				markers[i].SwipeA = dis.readInt();
				markers[i].nodeZ = dis.readInt();
				markers[i].nodeCT = dis.readBoolean();
			}
			for (int i = 0; i < tileCount; i++) {
				tileOwner[i] = dis.readInt();
				tileLevel[i] = dis.readInt();
				tileExtra[i] = dis.readInt();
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
				logoBackground = null;
				logoTitle = null;
				logoFooter = null;
				for (int i = 0; i < logoFrames.length; i++) logoFrames[i] = null;
				logoFrames = null;
				break;
			case 94:
			case 96:
				selectionImage[1] = null;
				break;
			case 95:
			case 102:
				loadSign = null;
				if (soundOn) { titleMusic.stop(); musicPlayer.play(false); }
				break;
			case 97:
			case 114:
				machineAnim = null;
				stickAnim = null;
				tigerImage = null;
				break;
			case 98:
				selectionImage[1] = null;
				overlayImage = null;
				for (int i = 0; i < selectionObj.length; i++) selectionObj[i] = null;
				clearCaches();
				break;
			case 107:
				for (int i = 0; i < choseImages.length; i++) choseImages[i] = null;
				break;
			case 109:
				uiImages[9] = null;
				uiImages[10] = null;
				for (int i = 0; i < markers.length; i++) markers[i] = null;
				markerCount = 0;
				clearCaches();
				break;
			case 116:
				panelImages[1] = null;
				panelImages[2] = null;
				panelImages[3] = null;
				panelImages[4] = null;
				break;
			case 117:
			case 118:
				bankImages[0] = null;
				bankImages[2] = null;
				bankImages[3] = null;
				bankCursor = 0;
				for (int i = 0; i < bankInputs.length; i++) bankInputs[i] = 0;
				bankClosed = true;
				break;
			case 125:
				selectedProp = -1;
				propTick = 0;
				break;
			case 127:
				propTick = 0;
				break;
			case 128:
				selectedProp = -1;
				propTick = 0;
				break;
			case 129:
				targetIndex = -1;
				selectedProp = -1;
				propTick = 0;
				break;
			case 130:
				targetPlayer = -1;
				break;
			case 145:
				uiImages[5] = null;
				uiImages[6] = null;
				uiImages[7] = null;
				break;
			case 149:
			case 151:
				tradePrice = 0;
				break;
			case 153:
				helpAnim = null;
				clearCaches();
				break;
			case 154:
				hospitalAnim = null;
				clearCaches();
				break;
			case 157:
				exitImage = null;
				break;
			case 158:
			case 160:
				exitImage = null;
				break;
			default:
				break;
		}

		System.gc();

		switch (toState) {
			case 92:
				selectionImage = new Image[2];
				loadLogoImages();
				break;
			case 94:
				loadSlotSummary();
				cursorIndex = 0;
				try {
					selectionImage[1] = Image.createImage("/image/logobw.png");
				} catch (Exception e) {
				}
				break;
			case 95:
				loadProgress = 0;
				loadFrame = 0;
				loadTick = 0;
				try {
					loadSign = Image.createImage("/UI/load.png");
					loadingAnim = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 96:
				cursorIndex = 0;
				break;
			case 97:
				machineAnim = new Animation(machineImagePaths, machineCrdPaths[0], null);
				stickAnim = new Animation(stickImagePaths, stickCrdPaths[0], null);
				try {
					tigerImage = Image.createImage("/Actor/tiger_3.png");
				} catch (IOException e) {
				}
				stickAnim.setSequence(0);
				machineAnim.setSequence(0);
				upgradeLevel = 0;
				upgradeTick = 0;
				upgradeDone = false;
				stickAnim.loopsLeft = -1;
				machineAnim.loopsLeft = -1;
				break;
			case 98:
				currentPlayer = 0;
				scrollMain = 0;
				scrollMainB = 0;
				scrollMain2 = 0;
				selectionObj = new Animation[7];
				try {
					selectionImage[1] = Image.createImage("/image/logobw.png");
					overlayImage = Image.createImage("/image/touming.png");
				} catch (Exception e) {
				}
				for (int i = 0; i < selectionObj.length; i++) {
					selectionObj[i] = new Animation(mainImagePaths, mainCrdPaths[0], null);
					selectionObj[i].setSequence(i);
					selectionObj[i].ticksPerFrame = 2;
				}
				if (menuIndex != 0) selectionObj[0].setSequence(0);
				else selectionObj[0].setSequence(7);

				// highlighted sequences follow the seven normal ones
				selectionObj[menuIndex].setSequence(menuIndex + 7);
				menuLevel = 2;
				menuOrder[0] = 0;
				menuOrder[1] = 1;
				menuOrder[2] = 2;
				menuOrder[3] = 2;
				break;
			case 102:
				try {
					loadSign = Image.createImage("/UI/load.png");
					loadingAnim = new Animation(loadingImagePaths, loadingCrdPaths[0], null);
				} catch (Exception e) {
				}
				break;
			case 104:
				textLines = DrawUtil.wrapText(helpText, 200, '\n', XMIDlet.world);
				linesPerPage = 18;
				lastPage = textLines.length / linesPerPage;
				if ((textLines.length % linesPerPage) == 0) {
					lastPage--;
				}
				pageIndex = 0;
				break;
			case 105:
				textLines = DrawUtil.wrapText(aboutText, 200, '\n', XMIDlet.world);
				break;
			case 107:
				choseImages = new Image[8];
				try {
					for (int i = 0; i < choseImages.length; i++) {
						choseImages[i] = Image.createImage("/UI/chose_" + (i + 1) + ".png");
					}
				} catch (Exception e) {
				}
				break;
			case 113:
				// dice roll
				rollTick = 0;
				Player2.stepsLeft = 0;
				if (!players[currentPlayer].hasCard && Player2.stepsLeft == 0) {
					diceAnim.setSequence(6);
					diceAnim.clampFrame();
					if (players[currentPlayer].isRemote) {
						diceValue = 0;
						players[currentPlayer].lap--;
						if (players[currentPlayer].lap == 0) {
							players[currentPlayer].isRemote = false;
						}
						Player2.stepsLeft = diceValue + 1;
						players[currentPlayer].updateWaypoints();
						diceRolled = true;
						players[currentPlayer].finished = false;
						break;
					}
					if (players[currentPlayer].proTypeX) {
						players[currentPlayer].proTypeX = false;
						diceValue = fixedDice;
						Player2.stepsLeft = diceValue + 1;
						players[currentPlayer].updateWaypoints();
						diceRolled = true;
						players[currentPlayer].finished = false;
						break;
					}
					diceValue = randomInt(5);
					Player2.stepsLeft = diceValue + 1;
					players[currentPlayer].updateWaypoints();
					diceRolled = true;
					players[currentPlayer].finished = false;
				}
				break;
			case 116:
				panelTick = 0;
				panelDone = false;
				try {
					panelImages[1] = Image.createImage("/image/ui_2.png");
					panelImages[2] = Image.createImage("/image/ui_3.png");
					panelImages[3] = Image.createImage("/image/ui_4.png");
					panelImages[4] = Image.createImage("/image/ui_5.png");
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
				animTick = 0;
				break;
			case 121:
			case 131:
				scrollActive = true;
				scrollTick = 0;
				break;
			case 123:
				turnStarted = false;
				turnTick = 0;
				actorAnims[0].setSequence(12);
				break;
			case 124:
			case 133:
			case 136:
				selectedTile = players[currentPlayer].lifeTimer;
				break;
			case 125:
			case 127:
			case 129:
				propTick = 0;
				break;
			case 128:
				targetIndex = -1;
				propTick = 0;
				choiceMade = false;
				break;
			case 130:
				effectTick = 0;
				effectX = 250;
				effectY = players[targetPlayer].drawY - 15;
				break;
			case 134:
				diceAnim.setSequence(1);
				break;
			case 135:
				propAnimX = 240;
				propAnimY = tileYs[selectedTile] + TileMap.mapY;
				propFrameSprite.setSequence(0);
				break;
			case 138:
				ghostPlayer.lifeTimer = players[currentPlayer].lifeTimer;
				ghostPlayer.reverse = players[currentPlayer].reverse;
				ghostPlayer.boardOffset = 0;
				ghostPlayer.updateWaypoints();
				ghostPlayer.finished = false;
				ghostPlayer.drawX = players[currentPlayer].drawX;
				ghostPlayer.drawY = players[currentPlayer].drawY;
				Player2.stepsLeft = 10;
				ghostPlayer.setIdleSprite();
				break;
			case 144:
				noticeTick = 0;
				noticeShown = false;
				noticeText = null;
				break;
			case 145:
				panelDone = false;
				for (int i = 0; i < players.length; i++) {
					players[i].resultGain = 0;
					players[i].resultLoss = 0;
					players[i].resultTotal = 0;
				}
				event_totalCount();
				try {
					uiImages[5] = Image.createImage("/UI/ui_6.png");
					uiImages[6] = Image.createImage("/UI/ui_7.png");
					uiImages[7] = Image.createImage("/UI/ui_8.png");
				} catch (IOException e) {
				}
				break;
			case 146:
				listScroll = 0;
				try {
					uiImages[9] = Image.createImage("/UI/ui_10.png");
					uiImages[10] = Image.createImage("/UI/ui_11.png");
				} catch (IOException e) {
				}
				break;
			case 147:
				statsTick = 0;
				break;
			case 148:
				effectAnim.setSequence(0);
				effectAnim.clampFrame();
				effectAnim.loopsLeft = 0;
				break;
			case 149:
				// price depends on the tile's level and the upgrade level
				switch (tileLevel[players[currentPlayer].lifeTimer]) {
					case 1:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) >> 2;
						break;
					case 2:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) * 3 / 5;
						break;
					default:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) * 5 / 4;
						break;
				}
				break;
			case 151:
				switch (tileLevel[players[currentPlayer].lifeTimer]) {
					case 1:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) >> 1;
						break;
					case 2:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) * 6 / 5;
						break;
					default:
						tradePrice = tilePrices[players[currentPlayer].lifeTimer] * (upgradeLevel + 1) * 5 / 2;
						break;
				}
				break;
			case 152:
				animTick = 0;
				if (lastEvent != 7 && lastEvent != 8 && lastEvent != 9) {
					break;
				}
				// remove the current player from the waiting list
				int[] _temp = new int[waitingPlayers.length];
				System.arraycopy(waitingPlayers, 0, _temp, 0, waitingPlayers.length);
				for (int i = 0; i < _temp.length; i++) {
					if (_temp[i] == currentPlayer) {
						System.arraycopy(_temp, i + 1, _temp, i, _temp.length - i - 1);
						waitingPlayers = null;
						waitingPlayers = new int[_temp.length - 1];
						System.arraycopy(_temp, 0, waitingPlayers, 0, _temp.length - 1);
					}
				}
				break;
			case 153:
				helpAnim = new Animation(helpImagePaths, helpCrdPaths[0], null);
				break;
			case 154:
				hospitalAnim = new Animation(hospitalImagePaths, hospitalCrdPaths[0], null);
				break;
			case 157:
			case 158:
			case 160:
				try {
					exitImage = Image.createImage(logopath + "/exit.png");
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
			g.drawImage(selectionImage[1], 120, 160, 3);
			g.setClip(0, 295, 35, 25);
			g.drawImage(buttonImage, 0, 295, 0);
			g.setClip(205, 295, 35, 25);
			g.drawImage(buttonImage, 170, 295, 0);
			g.setClip(0, 0, 240, 320);
		} else {
			comLayout.paint(g);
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

}
