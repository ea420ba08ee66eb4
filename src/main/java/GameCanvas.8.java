import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
	private static int globalState;
	private String[] mainCrdPaths =
	{
		"/image/main.crd"
	};
	private Image mainImage;
	private int menuIndex;
	private int cursorIndex;
	private String[] saveSlotNames =
	{
		"自动存档", "存档一", "存档二"
	};
	private Image[] menuImages;
	private int frameIndex;
	int cardSlot;
	public int activeIndex;
	private int[] itemOffsets;
	private int diceValue;
	private int messageTimer;
	private int animFrame;
	public static int[] xPositions;
	public static int[] cardCosts;
	private static int[] cellX;
	private static int[] cellY;
	public static String[][] cardNames;
	public static int itemCount;
	private static int currentSlot = 0;
	int[][] cellLayouts;
	static Player2[] players;
	public static int currentPlayer = 0;
	Image[] iconImages2;
	public int cursorX2;
	public int cursorY2;
	private Image[] buttonImages;
	private Image bottomBar;
	private Animation[] cards;
	int actionCount;
	int[] cardCostList=
	{
		40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200
	};
	private boolean eventDone;
	private static PlayerSprite[] buildings;
	private int chanceIndex;
	private int chanceCount;
	private int eventIndex;
			
			private void drawMainScreen( Graphics gr )
	{
		gr.drawImage( menuImages[ 4 ], 0, 0, 0 );
		gr.setClip( 88, 29, 60, 68 );
		gr.drawImage( menuImages[ 1 ], 88 - ( this.cardSlot * 60 ), 29, 0 );
		gr.setClip( 0, 0, 240, 320 );
		this.animFrame++;
		if( this.animFrame >= 10 )
		{
			this.animFrame = 0;
		}
		if( this.frameIndex != 0 )
		{
			gr.drawImage( menuImages[ 6 ], 53, 53, 0 );
			gr.drawRegion( menuImages[ 6 ], 0, 0, 32, 32, 2, 150, 53, 0 );
		}
		if( this.frameIndex != 1 )
		{
			gr.drawImage( menuImages[ 6 ], 19, 98, 0 );
			gr.drawRegion( menuImages[ 6 ], 0, 0, 32, 32, 2, 189, 98, 0 );
		}
		if( this.frameIndex != 2 )
		{
			gr.drawImage( menuImages[ 7 ], 77, 147, 0 );
			gr.drawRegion( menuImages[ 7 ], 0, 0, 14, 17, 2, 182, 147, 0 );
		}
		if( this.frameIndex != 3 )
		{
			gr.drawImage( menuImages[ 7 ], 77, 185, 0 );
			gr.drawRegion( menuImages[ 7 ], 0, 0, 14, 17, 2, 182, 185, 0 );
		}
		if( this.frameIndex != 4 )
		{
			gr.drawImage( menuImages[ 7 ], 77, 223, 0 );
			gr.drawRegion( menuImages[ 7 ], 0, 0, 14, 17, 2, 182, 223, 0 );
		}
		if( this.frameIndex != 5 )
		{
			gr.drawImage( menuImages[ 7 ], 77, 261, 0 );
			gr.drawRegion( menuImages[ 7 ], 0, 0, 14, 17, 2, 182, 261, 0 );
		}
		// the selected entry wiggles by one pixel every other frame
		switch( this.frameIndex )
		{
			case 0:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 0 ], 53, 53, 0 );
					gr.drawRegion( menuImages[ 0 ], 0, 0, 32, 32, 2, 150, 53, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 0 ], 52, 53, 0 );
					gr.drawRegion( menuImages[ 0 ], 0, 0, 32, 32, 2, 151, 53, 0 );
					break;
				}
			case 1:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 0 ], 19, 98, 0 );
					gr.drawRegion( menuImages[ 0 ], 0, 0, 32, 32, 2, 189, 98, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 0 ], 18, 98, 0 );
					gr.drawRegion( menuImages[ 0 ], 0, 0, 32, 32, 2, 190, 98, 0 );
					break;
				}
			case 2:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 3 ], 78, 147, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 181, 147, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 3 ], 77, 147, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 182, 147, 0 );
					break;
				}
			case 3:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 3 ], 78, 185, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 181, 185, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 3 ], 77, 185, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 182, 185, 0 );
					break;
				}
			case 4:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 3 ], 78, 223, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 181, 223, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 3 ], 77, 223, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 182, 223, 0 );
					break;
				}
			case 5:
				if( this.animFrame % 2 == 0 )
				{
					gr.drawImage( menuImages[ 3 ], 78, 261, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 181, 261, 0 );
					break;
				}
				else
				{
					gr.drawImage( menuImages[ 3 ], 77, 261, 0 );
					gr.drawRegion( menuImages[ 3 ], 0, 0, 15, 17, 2, 182, 261, 0 );
					break;
				}
		}
		switch( this.activeIndex )
		{
			case 0:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 98, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 148, 105, 0 );
				break;
			case 1:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 84, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 148, 105, 0 );
				break;
			case 2:
				gr.setClip( 128, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 68, 105, 0 );
				gr.setClip( 148, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 148, 105, 0 );
				break;
			case 3:
				gr.setClip( 125, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 110, 105, 0 );
				gr.setClip( 138, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 138, 105, 0 );
				gr.setClip( 151, 105, 15, 16 );
				gr.drawImage( menuImages[ 2 ], 151, 105, 0 );
				break;
		}
		gr.setClip( 119, 147, 34, 17 );
		gr.drawImage( menuImages[ 5 ], 119, 147 - ( this.itemOffsets[ 0 ] * 17 ), 0 );
		gr.setClip( 119, 186, 34, 17 );
		gr.drawImage( menuImages[ 5 ], 119, 186 - ( this.itemOffsets[ 1 ] * 17 ), 0 );
		gr.setClip( 119, 225, 34, 17 );
		gr.drawImage( menuImages[ 5 ], 119, 225 - ( this.itemOffsets[ 2 ] * 17 ), 0 );
		gr.setClip( 119, 264, 34, 17 );
		gr.drawImage( menuImages[ 5 ], 119, 264 - ( this.itemOffsets[ 3 ] * 17 ), 0 );
		gr.setClip( 0, 0, 240, 320 );
		if( this.diceValue == 1 )
		{
			gr.setColor( 0xFFFFFF );
			gr.drawRect( 49, 139, 141, 41 );
			gr.setColor( 0x242141 );
			gr.fillRect( 50, 140, 140, 40 );
			XMIDlet.world.drawString( "人数不够,不", gr , ( 240 - XMIDlet.world.stringWidth( "人数不足,不", false ) ) / 2, 146, 0xFFFFFF, 0 );
			XMIDlet.world.drawString( "能开始游戏", gr , ( 240 - XMIDlet.world.stringWidth( "能开始游戏", false ) ) / 2, 162, 0xFFFFFF, 0 );
			this.messageTimer++;
			if( this.messageTimer >= 8 )
			{
				this.diceValue = 0;
				this.messageTimer = 0;
			}
		}
	}
	
	private void drawHud( Graphics gr )
	{
		gr.drawImage( this.buttonImages[ 0 ], 0, 0, 0 );
		switch( this.cellLayouts[ currentPlayer ][ 0 ] )
		{
			case 0:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], 4, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 1:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -116, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 2:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -76, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
			case 3:
				gr.setClip( 4, 8, 40, 38 );
				gr.drawImage( this.buttonImages[ 1 ], -36, 8, 0 );
				gr.setClip( 0, 0, 240, 320 );
				break;
		}
		gr.setColor( 0xFCCB31 );
		gr.fillRect( 0, 260, 240, 62 );
		gr.drawImage( this.buttonImages[ 4 ], 240, 320,
		             Graphics.BOTTOM | Graphics.RIGHT);

		for( int i = 0; i < this.cards.length; i++ )
		{
			if( i != currentSlot )
			{
				this.cards[ i ].setSequence( i );
				this.cards[ i ].update();
				this.cards[ i ].paint( gr, 127 + ( i % 3 ) * 36, 282 + ( i / 3 ) * 36 );
			}
		}
		this.cards[ currentSlot ].update();
		this.cards[ currentSlot ].paint( gr, 127 + ( currentSlot % 3 ) * 36, 282 + ( currentSlot / 3 ) * 36 );
		// once the highlight sequence has played through, fall back to the idle sequence
		if( this.cards[ currentSlot ].currentSequence == currentSlot + 12 )
		{
			if( this.cards[ currentSlot ].frameNumber >= this.cards[ currentSlot ].sequence.frames.length - 1 )
			{
				this.cards[ currentSlot ].setSequence( currentSlot + 6 );
			}
		}
		gr.drawImage( this.bottomBar, 0, 320, 0x24 );
		for( int i = 0; i < players.length; i++ )
		{
			if( !players[ i ].bonus )
			{
				switch( this.cellLayouts[ i ][ 0 ] )
				{
					case 0:
						gr.drawImage( this.iconImages2[ 0 ], cellX[ players[ i ].cellIndex ],
						             cellY[ players[ i ].cellIndex ] + 255, 0 );
						break;
					case 1:
						gr.drawImage( this.iconImages2[ 1 ], cellX[ players[ i ].cellIndex ],
						             cellY[ players[ i ].cellIndex ] + 255, 0 );
						break;
					case 2:
						gr.drawImage( this.iconImages2[ 2 ], cellX[ players[ i ].cellIndex ],
						             cellY[ players[ i ].cellIndex ] + 255, 0 );
						break;
					case 3:
						gr.drawImage( this.iconImages2[ 3 ], cellX[ players[ i ].cellIndex ],
						             cellY[ players[ i ].cellIndex ] + 255, 0 );
						break;
				}
			}
		}
		int leftNumber = this.cursorY2;
		int rightNumber = this.cursorX2;
		Graphics img = gr;
		{
			// digits are cut from an 8-pixel-wide digit strip
			if( leftNumber >= 10 )
			{
				img.setClip( 189, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 189 - ( ( leftNumber / 10 ) << 3 ), 24, 0 );
			img.setClip( 197, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 197 - ( ( leftNumber % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			img.setClip( 195, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 195 - ( leftNumber << 3 ), 24, 0 );
		}

		if( rightNumber >= 10 )
		{
			img.setClip( 215, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 215 - ( ( rightNumber / 10 ) << 3 ), 24, 0 );
			img.setClip( 223, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 223 - ( ( rightNumber % 10 ) << 3 ), 24, 0 );
		}
		else
		{
			img.setClip( 219, 24, 8, 10 );
			img.drawImage( this.buttonImages[ 8 ], 219 - ( rightNumber << 3 ), 24, 0 );
		}
	}
		
		gr.setClip( 0, 0, 240, 320 );
		
		XMIDlet.world.setCharSpacing( -2, -2 );
		XMIDlet.world.drawString( String.valueOf( players[ currentPlayer ].cash ) , gr , 78, 4, 0xFFFFFF, 0 );
		XMIDlet.world.drawString( String.valueOf( players[ currentPlayer ].bank ) , gr , 177, 4, 0xFFFFFF, 0 );
		XMIDlet.world.setCharSpacing( 2, 2 );
	}

	private void drawEvent( Graphics gr )
	{
		if( players[ currentPlayer ].lastCard >= 0 )
		{
			if( buildings[ players[ currentPlayer ].lastCard ].activeState == -1 )
			{
				players[ currentPlayer ].lastCard = -1;
				this.chanceCount = 0;
			}
			else if( buildings[ players[ currentPlayer ].lastCard ].activeState == 0 )
			{
				if( players[ currentPlayer ].lastCard == 3 || players[ currentPlayer ].lastCard == 4 )
				{
					this.chanceCount++;
					if( this.chanceCount >= 10 )
					{
						if( this.eventDone )
						{
							changeState( 125, 123 );
							this.eventDone = false;
						}
						else
						{
							changeState( 125, 114 );
						}
						this.chanceCount = 0;

					}
				}
				else
				{
					if( this.eventDone )
					{
						changeState( 125, 123 );
						this.eventDone = false;
					}
					else
					{
						changeState( 125, 114 );
					}
					this.chanceCount = 0;
				}
			}

		}
		else if( players[ currentPlayer ].lastCard == -1 )
		{
			this.chanceCount++;
			if( this.chanceCount == 1 )
			{
				switch( this.chanceIndex )
				{
					case 1:
                    case 3:
                        this.eventIndex = randomBelow( 9 );
                        break;
				}

			}
			drawBackground( gr );
			switch( this.chanceIndex )
			{
			case 0:
				
				XMIDlet.world.drawOutlinedString( gr , "财神上身", ( 240 - XMIDlet.world.stringWidth( "财神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				
				XMIDlet.world.drawOutlinedString( gr , "获得金钱", ( 240 - XMIDlet.world.stringWidth( "获得金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 1:
				XMIDlet.world.drawOutlinedString( gr , "福神上身", ( 240 - XMIDlet.world.stringWidth( "福神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawOutlinedString( gr , "获得" + cardDescriptions[ this.eventIndex][0], ( 240 - XMIDlet.world.stringWidth( "获得均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 2:
				XMIDlet.world.drawOutlinedString( gr , "土地公公上身", ( 240 - XMIDlet.world.stringWidth( "土地公公上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawOutlinedString( gr ,"可以免费占地", ( 240 - XMIDlet.world.stringWidth( "可以免费占地", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			case 3:
				if( players[ currentPlayer ].cardCount > 0 )
				{
					XMIDlet.world.drawOutlinedString( gr , "衰神上身", ( 240 - XMIDlet.world.stringWidth( "衰神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
					XMIDlet.world.drawOutlinedString( gr , "丢失" + cardDescriptions[ this.eventIndex][0], ( 240 - XMIDlet.world.stringWidth( "丢失均富卡", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				}
				else
				{
					XMIDlet.world.drawOutlinedString( gr , "衰神上身", ( 240 - XMIDlet.world.stringWidth( "衰神上身", true ) ) / 2, 113, 0x6E5D, 0xFFFFFF );
				}
				break;
			case 4:
				XMIDlet.world.drawOutlinedString( gr , "穷神上身", ( 240 - XMIDlet.world.stringWidth( "穷神上身", true ) ) / 2, 102, 0x6E5D, 0xFFFFFF );
				XMIDlet.world.drawOutlinedString( gr , "丢失金钱", ( 240 - XMIDlet.world.stringWidth( "丢失金钱", true ) ) / 2, 118, 0x6E5D, 0xFFFFFF );
				break;
			}
			// after the banner has been shown long enough, attach the spirit to the current player
			if( this.chanceCount >= 10 )
			{
				this.chanceCount = 0;
				players[ currentPlayer ].lastCard = this.chanceIndex;
				buildings[ this.chanceIndex ].boardCell = players[ currentPlayer ].cellIndex;
				buildings[ this.chanceIndex ].busy = true;
				buildings[ this.chanceIndex ].targetIndex = currentPlayer;
				buildings[ players[ currentPlayer ].lastCard ].placeAt( players[ currentPlayer ].drawX, players[ currentPlayer ].drawY, players[ currentPlayer ].destX, players[ currentPlayer ].destY, players[ currentPlayer ].eventType );
				buildings[ players[ currentPlayer ].lastCard ].activeState = 0;
				switch( players[ currentPlayer ].lastCard )
				{
					case 0:
						changeState( 125, 97 );
						break;

					case 1:
						buyCard( this.eventIndex );
						break;

					case 2:
					default:
						break;

					case 3:
						players[ currentPlayer ].setMessage( cardNames[ this.cellLayouts[ currentPlayer ][ 0 ] ][ 8 ], 12 );
						removeCard( this.eventIndex );
						break;

					case 4:
						changeState( 125, 97 );
						break;
				}


			}
		}
	}
}
