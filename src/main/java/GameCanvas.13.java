import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas
    implements Runnable
{
	private String serverUrl = "http://games.example/gamecms/go/jpgd";
	private static SoundPlayer currentMusic;
	private String mainCrdPaths[] = {
		"/image/main.crd"
	};
	private Image backgroundImage;
	private int menuCursor;
	private int saveSlot;
	private String[] saveSlotNames = {
		"自动存档", "存档一", "存档二"
	};
	private Image[] menuImages;
	private int menuTimer;
	int countryId;
	public int state;
	private int[] counters;
	private int offsetX;
	private int offsetY;
	private static byte dataBytes[];
	// 每条记录中各字段所占的字节数
	private static byte fieldSizes[] = {
		1, 1, 1, 1, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1
	};
	private static PackedResources pakFile;
	private int turnTimer;
	private int turnStep;
	private int turnPhase;
	public static int[] tileX;
	public static int[] tileY;
	public static int[] tileZ;
	public static int[] tileData;
	public static String[][] cardNames;
	private MapItem[] mapItems;
	private static TileMap backdrop;
	public static int mapItemCount;
	private Animation mapAnimation;
	private String mapImagePaths[][] = {
		{"/map/TW.png"}, {"/map/CN.png"}, {"/map/JP.png"}, {"/map/US.png"}
	};
	private String mapCrdPaths[] = {
		"/map/TW.crd", "/map/CN.crd", "/map/JP.crd", "/map/US.crd"
	};
	private Image bigBlockImage;
	private Image pointRingImage;
	private Image hospitalImage;
	private static int[] itemZ;
	private static int[] itemX;
	private static int[] itemY;
	private Image buildSelectImage;
	private Animation loadingAnim;
	private Image loadingImage;
	int[][] cellLayouts;
	private int playerCount;
	static Player2[] players;
	public static int currentPlayer = 0;
	private int[][][] walkPoints;
	Image[] playerImages;
	public int turnCount;
	public int roundCount;
	public static Image fateImage;
	private boolean focusOnYes;
	private Image[] uiImages;
	private Image smallMapImage;
	private Image[] askImages;
	private Image arrowImage;
	private Image rollImage;
	int selectedIndex;
	int hoverIndex;
	private Image tigerImage;
	private Animation cardSprite;
	private Animation confirmBar;
	private Image[] panelImages;
	int cardCostList[] = {
		40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200
	};
	private String menuLabels[];
	private Actor[] cardEffects;
	private int effectIndex;
	private boolean newGame;
	private Player2 targetActor;
	private static Npc[] npcs;
	private int pendingAction;
	private int tileIndex;
	private int pendingTarget;
	private Sprite[] drawables;
	private int linesPerPage;
	private int currentPage;
	private int lastPage;
	private int pageStart;
	private int pageEnd;
	private int cardOutcome;
	private boolean confirmed;
	private int dataIndex;
	private int actionTimer;
	private int cardPhase;
	private int[] dataBuffer;
	private int loadTimer;

	private static final int SCREEN_CHANCE = 114;
	private static final int SCREEN_PURCHASE = 97;

	private void renderPhaseMenu(Graphics g, int screenOffset){
		cardPhase	=	screenOffset;
		if(!confirmed)
		{
			g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
			switch(cardPhase)
			{
				case 0:
				case 5:
					cardSprite.setSequence(0);
					break;
					
				case 1:
					cardSprite.setSequence(1);
					break;
					
				default:
					cardSprite.setSequence(2);
					break;
			}
			cardSprite.update();
			cardSprite.paint(g, 93, 190);
			confirmBar.update();
			confirmBar.paint(g, 164, 215);
			if(players[currentPlayer].paused)
			{
				actionTimer++;
				if(actionTimer >= 4)
				{
					cardOutcome	=	cardPhase == 5 ? randomBelow(2) : randomBelow(5);
					confirmBar.setSequence(1);
					confirmBar.loopsLeft	=	0;
					confirmed		=	true;
					actionTimer			=	0;
					return;
				}
			}
		}else
		{
			
			dataIndex++;
			if(dataIndex < 15)
			{
				g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
				
				if(dataIndex	==	6)
				{
					switch(cardPhase)
					{
				      case 0:
						cardSprite.setSequence(3+cardOutcome);
						break;
					  case 1:
						cardSprite.setSequence(9+cardOutcome);
						break;
					  default:
						if(cardPhase	==	5)
					      cardSprite.setSequence(3+cardOutcome);
						else
						  cardSprite.setSequence(15+cardOutcome);
						break;
					}
				}
				if(dataIndex	==	8)
					cardSprite.loopsLeft	=	0;
				cardSprite.update();
				cardSprite.paint(g, 93, 190);
				confirmBar.update();
				confirmBar.paint(g, 164, 215);
			} else 
			{
				if(cardPhase	==	1)
				{
					g.drawImage(tigerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER );
					cardSprite.update();
					cardSprite.paint(g, 93, 190);
					confirmBar.update();
					confirmBar.paint(g, 164, 215);
				} else if(cardPhase	==	5)
				{
					if(dataIndex	>=	16)
					{
						if(!players[currentPlayer].paused)
							changeState(SCREEN_CHANCE, 149);
					}
				} else if(cardPhase	==	0)
				{
					if(dataIndex	>=	16)
					{
						if(!players[currentPlayer].paused)
							changeState(SCREEN_CHANCE, 151);
					}
				} else
				{
					drawEventPopup(g, 5);
				}
				if(players[currentPlayer].paused)
				{
					actionTimer++;
					if(actionTimer >= 6)
					{
						actionTimer			=	0;
					    switch(cardPhase)
					    {
					      case 0:
					    	changeState(SCREEN_CHANCE, 151);
					    	return;
					      case 1:
						    if(players[currentPlayer].lastCard	==	0)
						      players[currentPlayer].bank += dataBuffer[cardOutcome];
						    else if(players[currentPlayer].lastCard	==	4)
						    {
						      players[currentPlayer].onEvent(cardNames[cellLayouts[currentPlayer][0]][8], 12);
							  applyDamage(currentPlayer, dataBuffer[cardOutcome], 0);
						    }
						    changeState(SCREEN_PURCHASE, 125);
						    return;
					      case 5:
					    	changeState(SCREEN_CHANCE, 149);
						    return;
						  case 3:
							if(tryAdvanceActor())
								changeState(SCREEN_CHANCE, 128);
							break;
					      default:
						    break;
                         }
					}
				}
			} 
		}
	}

	
	/**
	 * 音乐开关页面，文本随当前开关更新。
	 */
	private void drawMusicOption(Graphics g)
	{
		drawFrame(g);
		if(focusOnYes)
		{
		      XMIDlet. world.drawText("音乐：开" ,g,(240-XMIDlet. world.textWidth("音乐：开", false))/2,150,0xffffff,0);
		      return;
		}
		XMIDlet. world.drawText("音乐：关",g,(240-XMIDlet. world.textWidth("音乐：开", false))/2,150 ,0xffffff,0);
	}

	/**
	 * 分页文本列表渲染，底部显示翻页指示。
	 */
	private void drawPagedList(Graphics g)
	{
		drawFrame(g);
		pageStart	=	currentPage * linesPerPage;
		pageEnd		=	currentPage * linesPerPage + linesPerPage;
		for(int line = pageStart; line < pageEnd; line++)
		{
			if(pageEnd > menuLabels.length)
				pageEnd	=	menuLabels.length;
			int y	=	20 + line % linesPerPage * 14;
			XMIDlet. world.drawText(menuLabels[line], g, 20, y, 0xffffff, 0);
		}
		String pageText	=	new StringBuffer("\u2190").append(currentPage + 1).append("/").append(lastPage + 1).append("\u2192").toString();
		XMIDlet. world.drawText(pageText, g, 240 - XMIDlet. world.textWidth(pageText, false) >> 1, 300, 0xffffff, 0);
	}

	/**
	 * 常规文本列表渲染。
	 */
	private void drawTextList(Graphics g)
	{
		drawFrame(g);
		for(int line = 0; line < menuLabels.length; line++)
		{
			XMIDlet. world.drawText(menuLabels[line], g, 20, 20 + (line << 4), 0xffffff, 0);
		}
	}

	/**
	 * 新游戏的加载画面，按帧分步创建地图、玩家与图片资源。
	 */
	private void loadNewGame(Graphics g)
	{
		loadTimer++;
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(loadingImage, 47, 21, 0);
		loadingAnim.update();
		loadingAnim.paint(g, 84, 114);
		if(loadTimer == 3)
		{
			turnCount		=	1;
			roundCount		=	1;
			pendingAction	=	-1;
			pendingTarget	=	-1;
			selectedIndex	=	-1;
			newGame			=	true;
			effectIndex		=	0;
			turnStep		=	0;
			turnPhase		=	0;
			turnTimer		=	0;
			backdrop	=	new TileMap(240, 260, true);
			switch(countryId)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				smallMapImage	=	Image.createImage(new StringBuffer("/UI/smap_").append(countryId).append(".png").toString());
			} catch(IOException ex) {}
			initMap();
			return;
		}
		if(loadTimer == 7)
		{
			cardEffects	=	new Actor[40];
			for(int idx = 0; idx < cardEffects.length; idx++)
				cardEffects[idx]	=	new Actor();
			players		=	new Player2[playerCount];
			walkPoints	=	new int[playerCount][17][4];
			for(int idx = players.length - 1; idx >= 0; idx--)
			{
				players[idx]	=	new Player2();
				tileIndex	=	pickRandomTile();
				int px	=	tileX[tileIndex];
				int py	=	tileY[tileIndex];
				// 让镜头以出生格为中心，并限制在地图范围内
				TileMap.offsetX	=	120 - px;
				TileMap.offsetY	=	160 - py;
				if(TileMap.offsetX <= -TileMap.maxScrollX)
					TileMap.offsetX	=	-TileMap.maxScrollX;
				if(TileMap.offsetX >= 0)
					TileMap.offsetX	=	0;
				if(TileMap.offsetY <= -TileMap.maxScrollY)
					TileMap.offsetY	=	-TileMap.maxScrollY;
				if(TileMap.offsetY >= 0)
					TileMap.offsetY	=	0;
				// 入场路径的17个插值点
				walkPoints[idx][0][0]	=	px + TileMap.offsetX;
				walkPoints[idx][0][1]	=	0;
				walkPoints[idx][0][2]	=	TileMap.offsetX;
				walkPoints[idx][0][3]	=	TileMap.offsetY;
				walkPoints[idx][4][0]	=	px + TileMap.offsetX - 25;
				walkPoints[idx][4][1]	=	(py + TileMap.offsetY) / 2 - 5;
				walkPoints[idx][2][0]	=	walkPoints[idx][0][0] + walkPoints[idx][4][0] >> 1;
				walkPoints[idx][2][1]	=	walkPoints[idx][0][1] + walkPoints[idx][4][1] >> 1;
				walkPoints[idx][1][0]	=	walkPoints[idx][0][0] + walkPoints[idx][2][0] >> 1;
				walkPoints[idx][1][1]	=	walkPoints[idx][0][1] + walkPoints[idx][2][1] >> 1;
				walkPoints[idx][3][0]	=	walkPoints[idx][2][0] + walkPoints[idx][4][0] >> 1;
				walkPoints[idx][3][1]	=	walkPoints[idx][2][1] + walkPoints[idx][4][1] >> 1;
				walkPoints[idx][12][0]	=	px + TileMap.offsetX + 30;
				walkPoints[idx][12][1]	=	(py + TileMap.offsetY) / 2 + 5;
				walkPoints[idx][8][0]	=	walkPoints[idx][12][0] + walkPoints[idx][4][0] >> 1;
				walkPoints[idx][8][1]	=	walkPoints[idx][12][1] + walkPoints[idx][4][1] >> 1;
				walkPoints[idx][6][0]	=	walkPoints[idx][8][0] + walkPoints[idx][4][0] >> 1;
				walkPoints[idx][6][1]	=	walkPoints[idx][8][1] + walkPoints[idx][4][1] >> 1;
				walkPoints[idx][10][0]	=	walkPoints[idx][12][0] + walkPoints[idx][8][0] >> 1;
				walkPoints[idx][10][1]	=	walkPoints[idx][12][1] + walkPoints[idx][8][1] >> 1;
				walkPoints[idx][5][0]	=	walkPoints[idx][6][0] + walkPoints[idx][4][0] >> 1;
				walkPoints[idx][5][1]	=	walkPoints[idx][6][1] + walkPoints[idx][4][1] >> 1;
				walkPoints[idx][7][0]	=	walkPoints[idx][6][0] + walkPoints[idx][8][0] >> 1;
				walkPoints[idx][7][1]	=	walkPoints[idx][6][1] + walkPoints[idx][8][1] >> 1;
				walkPoints[idx][9][0]	=	walkPoints[idx][8][0] + walkPoints[idx][10][0] >> 1;
				walkPoints[idx][9][1]	=	walkPoints[idx][8][1] + walkPoints[idx][10][1] >> 1;
				walkPoints[idx][11][0]	=	walkPoints[idx][10][0] + walkPoints[idx][12][0] >> 1;
				walkPoints[idx][11][1]	=	walkPoints[idx][10][1] + walkPoints[idx][12][1] >> 1;
				walkPoints[idx][16][0]	=	px + TileMap.offsetX;
				walkPoints[idx][16][1]	=	py + TileMap.offsetY;
				walkPoints[idx][14][0]	=	walkPoints[idx][16][0] + walkPoints[idx][12][0] >> 1;
				walkPoints[idx][14][1]	=	walkPoints[idx][16][1] + walkPoints[idx][12][1] >> 1;
				walkPoints[idx][13][0]	=	walkPoints[idx][14][0] + walkPoints[idx][12][0] >> 1;
				walkPoints[idx][13][1]	=	walkPoints[idx][14][1] + walkPoints[idx][12][1] >> 1;
				walkPoints[idx][15][0]	=	walkPoints[idx][16][0] + walkPoints[idx][14][0] >> 1;
				walkPoints[idx][15][1]	=	walkPoints[idx][16][1] + walkPoints[idx][14][1] >> 1;
				players[idx].screenX	=	walkPoints[idx][0][0];
				players[idx].screenY	=	walkPoints[idx][0][1];
				players[idx].tileIndex	=	tileIndex;
				if(tileIndex % 2 == 0)
					players[idx].evenTile	=	true;
				if(cellLayouts[idx][1] == 1)
					players[idx].paused	=	true;
			}
			targetActor	=	new Player2();
			initPlayers();
			return;
		}
		if(loadTimer == 11)
		{
			for(int idx = 0; idx < npcs.length; idx++)
			{
				tileIndex	=	pickRandomTile();
				npcs[idx].placeAt(tileX[tileIndex], tileY[tileIndex], tileZ[tileIndex]);
				npcs[idx].tileIndex	=	tileIndex;
			}
			tileIndex	=	pickRandomTile();
			placeNpc(1, tileIndex);
			tileIndex	=	pickRandomTile();
			placeNpc(4, tileIndex);
			drawables	=	new Sprite[playerCount + 5 + mapItemCount];
			for(int idx = 0; idx < playerCount; idx++)
				drawables[idx]	=	players[idx];
			drawables[playerCount]		=	npcs[0];
			drawables[playerCount + 1]	=	npcs[1];
			drawables[playerCount + 2]	=	npcs[2];
			drawables[playerCount + 3]	=	npcs[3];
			drawables[playerCount + 4]	=	npcs[4];
			for(int idx = 0; idx < mapItems.length; idx++)
				drawables[playerCount + 5 + idx]	=	mapItems[idx];
			prepareDrawables();
			return;
		}
		if(loadTimer == 15)
		{
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				pointRingImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < askImages.length; idx++)
					askImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				uiImages[0]	=	Image.createImage("/UI/ui_1.png");
				uiImages[1]	=	Image.createImage("/UI/ui_2.png");
				uiImages[4]	=	Image.createImage("/UI/ui_5.png");
				uiImages[8]	=	Image.createImage("/UI/ui_9.png");
				playerImages[0]	=	Image.createImage("/Player/SLBS.png");
				playerImages[1]	=	Image.createImage("/Player/SXM.png");
				playerImages[2]	=	Image.createImage("/Player/QFR.png");
				playerImages[3]	=	Image.createImage("/Player/ATB.png");
				fateImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				rollImage			=	Image.createImage("/image/roll.png");
				buildSelectImage	=	Image.createImage("/image/buildselect.png");
				hospitalImage		=	Image.createImage("/Actor/yiyuan.png");
				panelImages[0]	=	Image.createImage("/image/ui_1.png");
				panelImages[5]	=	Image.createImage("/image/ui_6.png");
				panelImages[6]	=	Image.createImage("/image/ui_7.png");
				panelImages[0]	=	Image.createImage("/image/ui_1.png");
				panelImages[5]	=	Image.createImage("/image/ui_6.png");
				panelImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(loadTimer == 22)
		{
			changeState(102, 106);
			loadTimer	=	0;
		}
	}

	/**
	 * 读取存档时的加载画面，按存档数据恢复地图、玩家与图片资源。
	 */
	private void loadSavedGame(Graphics g)
	{
		loadTimer++;
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(loadingImage, 47, 21, 0);
		loadingAnim.update();
		loadingAnim.paint(g, 84, 114);
		if(loadTimer == 3)
		{
			loadCountryData(countryId);
			backdrop	=	new TileMap(240, 260, true);
			switch(countryId)
			{
				case 0:
					backdrop.load("/map/taiwan.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[0], mapCrdPaths[0], null);
					currentMusic	=	new SoundPlayer("/Mid/taiwan.mid", "audio/midi", false);
					break;
				case 1:
					backdrop.load("/map/china.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[1], mapCrdPaths[1], null);
					currentMusic	=	new SoundPlayer("/Mid/china.mid", "audio/midi", false);
					break;
				case 2:
					backdrop.load("/map/jap.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[2], mapCrdPaths[2], null);
					currentMusic	=	new SoundPlayer("/Mid/jap.mid", "audio/midi", false);
					break;
				case 3:
					backdrop.load("/map/usa.map", "/map.pak");
					mapAnimation	=	new Animation(mapImagePaths[3], mapCrdPaths[3], null);
					currentMusic	=	new SoundPlayer("/Mid/usa.mid", "audio/midi", false);
					break;
				default:
					break;
			}
			try
			{
				smallMapImage	=	Image.createImage(new StringBuffer("/UI/smap_").append(countryId).append(".png").toString());
			} catch(IOException ex) {}
			initMap();
			cardEffects	=	new Actor[40];
			for(int idx = 0; idx < cardEffects.length; idx++)
				cardEffects[idx]	=	new Actor();
			players		=	new Player2[playerCount];
			cellLayouts	=	new int[playerCount][2];
			for(int idx = 0; idx < players.length; idx++)
				players[idx]	=	new Player2();
			targetActor	=	new Player2();
			initPlayers();
			loadGame(saveSlot);
			for(int idx = 0; idx < players.length; idx++)
			{
				players[idx].setup(cellLayouts[idx][0], idx);
				players[idx].refresh();
			}
			for(int idx = 0; idx < npcs.length; idx++)
			{
				if(npcs[idx].followsPlayer)
				{
					Player2 owner	=	players[npcs[idx].playerIndex];
					npcs[idx].attachTo(owner.worldX, owner.worldY, owner.screenX, owner.screenY, owner.facing);
				} else
				{
					try
					{
						npcs[idx].restoreAt(tileX[npcs[idx].tileIndex], tileY[npcs[idx].tileIndex], tileZ[npcs[idx].tileIndex]);
					} catch(Exception ex)
					{
						npcs[idx].restoreAt(tileX[2 + idx * 2], tileY[2 + idx * 2], tileZ[2 + idx * 2]);
					}
				}
			}
			for(int idx = 0; idx < cardEffects.length; idx++)
				cardEffects[idx].place(cardEffects[idx].column, cardEffects[idx].row);
			for(int idx = 0; idx < mapItems.length; idx++)
				mapItems[idx].placeAt(itemX[idx], itemY[idx], itemZ[idx]);
			drawables	=	new Sprite[playerCount + 5 + mapItemCount];
			for(int idx = 0; idx < playerCount; idx++)
				drawables[idx]	=	players[idx];
			drawables[playerCount]		=	npcs[0];
			drawables[playerCount + 1]	=	npcs[1];
			drawables[playerCount + 2]	=	npcs[2];
			drawables[playerCount + 3]	=	npcs[3];
			drawables[playerCount + 4]	=	npcs[4];
			for(int idx = 0; idx < mapItems.length; idx++)
				drawables[playerCount + 5 + idx]	=	mapItems[idx];
			prepareDrawables();
			try
			{
				bigBlockImage	=	Image.createImage("/map/bigblock.png");
				pointRingImage	=	Image.createImage("/map/dianquan.png");
				for(int idx = 0; idx < askImages.length; idx++)
					askImages[idx]	=	Image.createImage(new StringBuffer("/image/ask_").append(idx).append(".png").toString());
				uiImages[0]	=	Image.createImage("/UI/ui_1.png");
				uiImages[1]	=	Image.createImage("/UI/ui_2.png");
				uiImages[4]	=	Image.createImage("/UI/ui_5.png");
				uiImages[8]	=	Image.createImage("/UI/ui_9.png");
				playerImages[0]	=	Image.createImage("/Player/SLBS.png");
				playerImages[1]	=	Image.createImage("/Player/SXM.png");
				playerImages[2]	=	Image.createImage("/Player/QFR.png");
				playerImages[3]	=	Image.createImage("/Player/ATB.png");
				fateImage			=	Image.createImage("/image/mingyun.png");
				arrowImage			=	Image.createImage("/image/jiantou.png");
				rollImage			=	Image.createImage("/image/roll.png");
				buildSelectImage	=	Image.createImage("/image/buildselect.png");
				hospitalImage		=	Image.createImage("/Actor/yiyuan.png");
				panelImages[0]	=	Image.createImage("/image/ui_1.png");
				panelImages[5]	=	Image.createImage("/image/ui_6.png");
				panelImages[6]	=	Image.createImage("/image/ui_7.png");
				return;
			} catch(Exception ex)
			{
				System.out.println("进游戏--加载图片出错");
				return;
			}
		}
		if(loadTimer == 22)
		{
			changeState(95, 112);
			loadTimer	=	0;
		}
	}

	/**
	 * 从地图数据中读取指定记录的某个字段；数据头占2字节。
	 */
	private static int readMapValue(int record, int field)
	{
		int fieldOffset = 0;
		int recordSize = 0;
		for(int i = 0; i < fieldSizes.length; i++)
			recordSize += fieldSizes[i];
		for(int i = 0; i < field; i++)
			fieldOffset += fieldSizes[i];

		int byteOffset = 2 + record * recordSize + fieldOffset;
		if (byteOffset < 0 || byteOffset > dataBytes.length)
			return 0;

		if (fieldSizes[field] == 2)
		{
			return ((dataBytes[byteOffset] << 8) | (dataBytes[byteOffset+1] & 0xFF));
		}
		else
		{
			return dataBytes[byteOffset];
		}
	}

	/**
	 * 读取以'|'分隔的文本，依次轮流填入各个非空的列表。
	 */
	private static void loadStringTable(String path, String[] column0, String[] column1, String[] column2, String[] column3, String[] column4)
	{
		pakFile.open(path);
		String text	=	pakFile.readString(path);
		int columnCount	=	5;
		if(column1 == null && column2 == null && column3 == null && column4 == null)
			columnCount	=	1;
		else if(column2 == null && column3 == null && column4 == null)
			columnCount	=	2;
		else if(column3 == null && column4 == null)
			columnCount	=	3;
		else if(column4 == null)
			columnCount	=	4;
		int column	=	0;
		int start	=	0;
		int row		=	0;
		for(int pos = 0; pos < text.length(); pos++)
		{
			if(text.charAt(pos) == '|')
			{
				switch(column)
				{
					case 0:
						column0[row]	=	new String(text.substring(start, pos));
						break;
					case 1:
						column1[row]	=	new String(text.substring(start, pos));
						break;
					case 2:
						column2[row]	=	new String(text.substring(start, pos));
						break;
					case 3:
						column3[row]	=	new String(text.substring(start, pos));
						break;
					case 4:
						column4[row]	=	new String(text.substring(start, pos));
						break;
					default:
						break;
				}
				if(++column >= columnCount)
				{
					column	=	0;
					row++;
				}
				start	=	pos + 1;
			}
		}
	}
}
