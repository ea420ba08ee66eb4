/*
 * Shows a god sprite that either stays at its own world position or sits beside a player from
 * GameCanvas.players. start activates it through turnsOnBoard and picks a moving sequence via
 * playAnimation; reposition moves it without changing its state; placeAt offsets it from a
 * player's position by direction. playFinish switches to a finish sequence, and render or
 * renderLate, on that sequence's last frame, deactivate the sprite and clear its target. Nothing
 * is drawn while turnsOnBoard is below 0.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 神仙精灵（财神、福神、土地公、衰神、穷神），在地图上走动或附在玩家身上。
 */
public final class PlayerSprite extends Sprite {

    private String[] godImagePaths = { "/Player/god.png" };
    private String[] godDataPaths = { "/Player/god.crd" };
    /**
     * -1 means inactive; start sets it to 1 and the finish sequence's last frame sets it back to
     * -1.
     */
    public int turnsOnBoard;

    /**
     * Becomes 0 when the finish sequence ends and -1 again at start.
     */
    public int turnsOffBoard=-1;
    boolean followsPlayer;
    /**
     * Index into GameCanvas.players of the followed player, -1 when none.
     */
    public int targetIndex;

	/**
	 * 构造玩家精灵，默认处于未动状态。
	 */
	public PlayerSprite()
	{
		this.turnsOnBoard=-1;
		this.targetIndex=-1;
		anim = new Animation(godImagePaths, godDataPaths[0],null);
	};

	/**
	 * 根据朝向与方向初始化精灵动画。
	 *
	 * @param spriteVariant 动画组索引
	 * @param direction 移动方向
	 */
	private void playAnimation( int spriteVariant,int direction){
	
        // Each variant owns eight consecutive sequences, variant<<3 being variant*8, and direction
        // picks one of them: variant 2 with direction 5 gives 16+2=18. Other directions keep the
        // current sequence.
        switch (direction) {
        case 1:
            anim.setSequence(1 + (spriteVariant<<3));
            break;
        case 2:
            anim.setSequence(6 + (spriteVariant<<3));
            break;
        case 3:
            anim.setSequence(0 + (spriteVariant<<3));
            break;
        case 4:
            anim.setSequence(7 + (spriteVariant<<3));
            break;
        case 5:
            anim.setSequence(2 + (spriteVariant<<3));
            break;
        case 6:
            anim.setSequence(5 + (spriteVariant<<3));
            break;
        case 7:
            anim.setSequence(3 + (spriteVariant<<3));
            break;
        case 8:
            anim.setSequence(4 + (spriteVariant<<3));
            break;
        default:
            
            break;
        }
	
	}

    public final void render(Graphics graphics) {


        if (turnsOnBoard>=0) {// 处于行动状态时才渲染
            // When the target is the current player the position is left as last set.
            if(targetIndex!=GameCanvas.currentPlayer){// 目标不是当前玩家时更新位置
            	if(followsPlayer){// 贴靠目标玩家
                placeAt(GameCanvas.players[targetIndex].worldX, GameCanvas.players[targetIndex].worldY,
                        GameCanvas.players[targetIndex].drawX, GameCanvas.players[targetIndex].drawY,GameCanvas.players[targetIndex].facing);
        	}else{
        		 drawX = (worldX + TileMap.offsetX);
        	        drawY = worldY + TileMap.offsetY;
        	}
        	}

            anim.update();
            anim.paint(graphics, drawX, drawY + 22);
            // 判断当前是否为结束动画序列
            if (anim.currentSequence == 40 || anim.currentSequence == 41 || anim.currentSequence == 42 || anim.currentSequence == 43 || anim.currentSequence == 44) {
                drawX++;
                drawY -= 2;

                // 判断是否最后一帧
                if (anim.frameNumber >= anim.sequence.values.length - 1) {
                    this.tileIndex = -1;
                    this.turnsOnBoard=-1;//行动状态
                    
                    turnsOffBoard=0;
                    
                      
                    this.targetIndex=-1;//目标玩家
                    followsPlayer=false;
                }
            }
        }
    }

    public final void renderLate(Graphics graphics) {

        if (turnsOnBoard>=0) {
            drawX = (worldX + TileMap.offsetX);
            drawY = worldY + TileMap.offsetY;
            anim.update();
            anim.paint(graphics, drawX, drawY + 22);
            if (anim.currentSequence == 40 || anim.currentSequence == 41 || anim.currentSequence == 42 || anim.currentSequence == 43 || anim.currentSequence == 44) {
                drawX++;
                drawY -= 2;

                if (anim.frameNumber >= anim.sequence.values.length - 1) {
                    this.tileIndex = -1;
                    this.turnsOnBoard=-1;
                    turnsOffBoard=0;
                    this.targetIndex=-1;
                  followsPlayer=false;

                }
            }
        }
    }


    /**
     * 重置精灵状态，准备下一次播放。
     */
    public final void start(int x0, int y0, int direction){

        // Resetting both counters here is what makes render draw the sprite again.
        turnsOffBoard=-1;
        turnsOnBoard=1;
        this.worldX=x0; // 设置X坐标
        this.worldY=y0; // 设置Y坐标
     
        	 drawX = (worldX + TileMap.offsetX);
             drawY = worldY + TileMap.offsetY;

  
            playAnimation(variant,direction);
    }
    
    public final void reposition( int x0, int y0, int direction){
    	
        this.worldX=x0; // 设置X坐标
        this.worldY=y0; // 设置Y坐标
     
        this.drawX =(worldX + TileMap.offsetX) ; 
        this.drawY=(worldY + TileMap.offsetY );
       
    
        playAnimation(variant,direction);
    }

    
    
   
    public final void playFinish() {
    	
    	// variant must be 0 to 4 so the result lands in the 40 to 44 range that render treats as
    	// finishing.
    	anim.setSequence(40+variant);// 根据动画组激活对应的结束序列
    
    }
    public final void placeAt(int x,int y,int screenX,int screenY,int direction)
    { 
 	   // Offsets the sprite from the given position by direction, world and screen alike:
 	   // direction 3 puts it 5 right and 10 up. Directions outside 1 to 8 move nothing.
 	   switch(direction){
 	   case 1: this.worldX=x+15;this.worldY=y-5;
 	   drawX = screenX+15;drawY = screenY-5;
 	   break;
 	   case 2: this.worldX=x-15;this.worldY=y-5;
 	   drawX = screenX-15;drawY = screenY-5;
 	   break;
 	   case 3: this.worldX=x+5;this.worldY=y-10;
 	   drawX = screenX+5;drawY = screenY-10;
 	   break;
 	   case 4: this.worldX=x-5;this.worldY=y-10;
 	   drawX = screenX-5;drawY = screenY-10;
 	   break;
 	   case 5: this.worldX=x+15;this.worldY=y+5;
 	   drawX = screenX+15;drawY = screenY+5;
 	   break;
 	   case 6: this.worldX=x-15;this.worldY=y+5;
 	   drawX = screenX-15;drawY = screenY+5;
 	   break;
 	   case 7: this.worldX=x+5;this.worldY=y+10;
 	   drawX = screenX+5;drawY = screenY+10;
 	   break;
 	   case 8: this.worldX=x-5;this.worldY=y+10;
 	   drawX = screenX-5;drawY = screenY+10;
 	 
 	   break;
 	   }
        
         // A running finish sequence isn't replaced, so following a player can't cut it short.
         if(!(anim.currentSequence == 40 ||anim.currentSequence == 41 ||anim.currentSequence == 42||anim.currentSequence == 43||anim.currentSequence == 44)){
       	  playAnimation(variant, direction);
           }
       }
}
