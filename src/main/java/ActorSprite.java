/*
 * Draws a house on a map lot and picks its animation from the lot kind, level, facing, owner and
 * building type. setup stores world position and state and builds the level-0 image group for
 * lotKind 1 or 2. update stores the new level, build type and owner, rebuilds the animation from
 * the group matching the level and chooses a sequence number. render and renderLate turn world
 * coordinates into screen ones with the TileMap offset, skip off-screen positions, advance and
 * paint the animation, then draw the owner's icon from GameCanvas beside it. update relies on the
 * lotKind and facing stored by setup.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 地块上的房屋精灵，根据地块种类、等级和建筑类型切换动画。
 */
public final class ActorSprite extends Sprite {

    /**
     * Image group for lotKind 1 at level 0 or -1; only element 0 of each data array is ever read.
     */
    private String[] mingju1Images = { "/Actor/biaozhi.png", "/Actor/mingju_1.png" };
    private String[] mingju1Data = { "/Actor/mingju_1.crd" };
    
    /**
     * Image group for lotKind 1 at levels 1 to 5, paired with mingju2Data[0].
     */
    private String[] mingju2Images = { "/Actor/mingju_2.png", "/Actor/mingju_1.png" };
    private String[] mingju2Data = { "/Actor/mingju_2.crd" };
    
    /**
     * Image group for lotKind 2 at level 0 or -1, built by both setup and update.
     */
    private String[] qiye1Images = { "/Actor/biaozhi.png", "/Actor/qiye_1.png" };
    private String[] qiye1Data = { "/Actor/qiye_1.crd" };
    
    /**
     * Image group for lotKind 2 at levels 1 to 5.
     */
    private String[] qiye2Images = { "/Actor/qiye_1.png", "/Actor/qiye_2.png" };
    private String[] qiye2Data = { "/Actor/qiye_2.crd" };
    
    /**
     * Only 1 and 2 build an animation; any other value leaves anim as it was.
     */
    private int lotKind;//地块种类，决定使用哪组图片
    /**
     * 0 to 4: facing 0 makes update return before choosing a sequence and draws no owner icon,
     * while 1 to 4 each select a block of sequence numbers.
     */
    private int facing;//朝向
    /**
     * Levels -1 to 5 are handled; -1 also hides the owner icon.
     */
    private int level;//房屋等级
    /**
     * Index into GameCanvas.instance.characterIcons, and at level 0 it picks one of four
     * sequences, so values 0 to 3 are expected.
     */
    private int ownerId;
    /**
     * Read only for lotKind 2 at levels 1 to 3, with values 0 to 3.
     */
    private int buildType;//建筑类型
	


    /**
     * 初始化演员位置与动画状态。
     */
    public final void setup(int x, int y, int variant, int lotKind, int facing, int level, int ownerId, int buildType) {
        // Screen position starts equal to world position; render replaces drawX and drawY with the
        // map offset applied before each paint.
        this.worldX = x;
        this.worldY = y;
        this.drawX = x;
        this.drawY = y;
        this.variant = variant;
        this.lotKind = lotKind;
        this.facing = facing;
        this.level = level;
        this.ownerId = ownerId;
        this.buildType = buildType;
    	
        // Only the level-0 image group is built here, whatever level was passed, and no sequence
        // is set; the level-specific sequence is chosen only by update.
        switch(this.lotKind){
        case 1:anim = new Animation(mingju1Images, mingju1Data[0],null);
        	break;
        case 2:anim = new Animation(qiye1Images, qiye1Data[0],null);
        	break;
        }

       
    }

    /**
     * 根据逻辑更新刷新动画序列。
     */
    public final void update(int newLevel, int newBuildType, int newOwnerId) {
    	
        // The new values are stored first because both the sequence choice below and the owner
        // icon in render read these fields.
        level = newLevel;
        buildType = newBuildType;
        ownerId = newOwnerId;
        // A new Animation is built on each call for lotKind 1 or 2 with a level from -1 to 5, so
        // the sequence set below applies to a fresh object; levels outside that range keep the
        // previous animation.
        if ((level == 0) || (level == -1)){
        	  switch(lotKind){
              case 1:	anim = new Animation(mingju1Images, mingju1Data[0],null);
              	break;
              case 2:	anim = new Animation(qiye1Images, qiye1Data[0],null);
              	break;
              }
        }else if(level == 1||level == 2||level ==3 ||level ==4 ||level ==5){
        	  switch(lotKind){
              case 1:	anim = new Animation(mingju2Images, mingju2Data[0],null);
              	break;
              case 2:	anim = new Animation(qiye2Images, qiye2Data[0],null);
              	break;
              }
        }

      
        
        // For lotKind 1 the numbers come in blocks of five per facing: facing 3 uses 0 to 4,
        // facing 1 uses 5 to 9, facing 2 uses 10 to 14 and facing 4 uses 15 to 19, with the
        // block's first entry for levels 1 and -1.
        switch(lotKind){
        case 1:
        	 switch (facing) {
             // Facing 0 returns before any setSequence call.
             case 0:

                 return;
             case 1:
             	 // Level 0 picks by owner: ownerId 2 gives 6+2=8, and an ownerId outside 0 to 3
             	 // sets nothing. Levels 1 to 4 give 5 to 8, -1 gives 5, and any other level, such
             	 // as 5, falls to 9.
             	 switch (level) {
                 case 0:
                 	 switch (ownerId) {
                 	 case 0: anim.setSequence(6);break;
                 	 case 1: anim.setSequence(7);break;
                 	 case 2: anim.setSequence(8);break;
                 	 case 3: anim.setSequence(9);break;
                 	 }
                     break;
                 case 1:
                     anim.setSequence(5);
                     break;
                 case 2:
                     anim.setSequence(6);
                     break;
                 case 3:
                     anim.setSequence(7);
                     break;
                 case 4:
                     anim.setSequence(8);
                     break;
                
                 case -1:
                     anim.setSequence(5);
                     break;
                 default:
                     anim.setSequence(9);
                     break;
                 }
                 return;
             case 2:
             	 // Same pattern shifted by five: level 3 gives 12, and ownerId 1 at level 0 also
             	 // gives 12.
             	 switch (level) {
                 case 0:
                 	 switch (ownerId) {
                 	 case 0: anim.setSequence(11);break;
                 	 case 1: anim.setSequence(12);break;
                 	 case 2: anim.setSequence(13);break;
                 	 case 3: anim.setSequence(14);break;
                 	 }
                     break;
                 case 1:
                     anim.setSequence(10);
                     break;
                 case 2:
                     anim.setSequence(11);
                     break;
                 case 3:
                     anim.setSequence(12);
                     break;
                 case 4:
                     anim.setSequence(13);
                     break;
                
                 case -1:
                     anim.setSequence(10);
                     break;
                 default:
                     anim.setSequence(14);
                     break;
                 }
                 return;
             case 3:
             	 // Block 0 to 4: level 1 and level -1 both give 0, level 4 gives 3.
             	 switch (level) {
                 case 0:
                 	 switch (ownerId) {
                 	 case 0: anim.setSequence(1);break;
                 	 case 1: anim.setSequence(2);break;
                 	 case 2: anim.setSequence(3);break;
                 	 case 3: anim.setSequence(4);break;
                 	 }
                     break;
                 case 1:
                     anim.setSequence(0);
                     break;
                 case 2:
                     anim.setSequence(1);
                     break;
                 case 3:
                     anim.setSequence(2);
                     break;
                 case 4:
                     anim.setSequence(3);
                     break;
                
                 case -1:
                     anim.setSequence(0);
                     break;
                 default:
                     anim.setSequence(4);
                     break;
                 }
                 return;
             case 4:
             	 // Block 15 to 19: ownerId 3 at level 0 gives 19, level 2 gives 16.
             	 switch (level) {
                 case 0:
                 	 switch (ownerId) {
                 	 case 0: anim.setSequence(16);break;
                 	 case 1: anim.setSequence(17);break;
                 	 case 2: anim.setSequence(18);break;
                 	 case 3: anim.setSequence(19);break;
                 	 }
                     break;
                 case 1:
                     anim.setSequence(15);
                     break;
                 case 2:
                     anim.setSequence(16);
                     break;
                 case 3:
                     anim.setSequence(17);
                     break;
                 case 4:
                     anim.setSequence(18);
                     break;
                 case -1:
                     anim.setSequence(15);
                     break;
                 default:
                     anim.setSequence(19);
                     break;
                 }
                 return;

             default:
                 break;
        	 }
        	break;
        case 2:
        	// lotKind 2 keeps the ownerId rule at level 0, but levels 1 to 3 use blocks of ten:
        	// buildType 1, 2 and 3 start three apart and advance with the level, and buildType 0
        	// always takes the block's last entry. Levels 4 and 5, or a buildType outside 0 to 3,
        	// set no sequence.
        	switch (facing) { 
        	case 0: 
                return;

        	case 1:
        		// Block 10 to 19: level 2 with buildType 2 gives 13+1=14; level -1 gives 5.
        		switch (level) {
                case 0:
                  	 switch (ownerId) {
                       	 case 0: anim.setSequence(6);break;
                       	 case 1: anim.setSequence(7);break;
                       	 case 2: anim.setSequence(8);break;
                       	 case 3: anim.setSequence(9);break;
                       	 }
                        break;
                case 1: 
                	switch(buildType){
                	case 0:anim.setSequence(19);break;
                	case 1:anim.setSequence(10);break;
                	case 2:anim.setSequence(13);break;
                	case 3:anim.setSequence(16);break;
                	}
                	break;
                case 2:
                 	switch(buildType){
                	case 0:anim.setSequence(19);break;
                	case 1:anim.setSequence(11);break;
                	case 2:anim.setSequence(14);break;
                	case 3:anim.setSequence(17);break;
                	}
                 	break;
                case 3:
                	switch(buildType){
                	case 0:anim.setSequence(19);break;
                	case 1:anim.setSequence(12);break;
                	case 2:anim.setSequence(15);break;
                	case 3:anim.setSequence(18);break;
                	}
                	break;
                case -1: anim.setSequence(5);break;
                }	
        			break;

        	case 2:
        		 // Block 20 to 29: level 3 with buildType 1 gives 22; level -1 gives 10.
        		 switch (level) {
                 case 0:
                 	 switch (ownerId) {
                 	 case 0: anim.setSequence(11);break;
                 	 case 1: anim.setSequence(12);break;
                 	 case 2: anim.setSequence(13);break;
                 	 case 3: anim.setSequence(14);break;
                 	 }
                     break;
                 case 1:
                 	switch(buildType){
                	case 0:anim.setSequence(29);break;
                	case 1:anim.setSequence(20);break;
                	case 2:anim.setSequence(23);break;
                	case 3:anim.setSequence(26);break;
                	}
                 	  break;
                 case 2:
                 	switch(buildType){
                	case 0:anim.setSequence(29);break;
                	case 1:anim.setSequence(21);break;
                	case 2:anim.setSequence(24);break;
                	case 3:anim.setSequence(27);break;
                	}
                 	  break;
                 case 3:
                 	switch(buildType){
                	case 0:anim.setSequence(29);break;
                	case 1:anim.setSequence(22);break;
                	case 2:anim.setSequence(25);break;
                	case 3:anim.setSequence(28);break;
                	}
                 	  break;
          
                 case -1: anim.setSequence(10);break;
        		  }
        		  break;
        	case 3:
       		 	// Block 0 to 9: level 3 with buildType 3 gives 8; level -1 gives 0.
       		 	switch (level) {
                case 0:
                 	 switch (ownerId) {
                      	 case 0: anim.setSequence(1);break;
                      	 case 1: anim.setSequence(2);break;
                      	 case 2: anim.setSequence(3);break;
                      	 case 3: anim.setSequence(4);break;
                      	 }
                       break;
                case 1: 
                	switch(buildType){
               	case 0:anim.setSequence(9);break;
               	case 1:anim.setSequence(0);break;
               	case 2:anim.setSequence(3);break;
               	case 3:anim.setSequence(6);break;
               	}
               	break;
               case 2: 
               	switch(buildType){
              	case 0:anim.setSequence(9);break;
              	case 1:anim.setSequence(1);break;
              	case 2:anim.setSequence(4);break;
              	case 3:anim.setSequence(7);break;
              	}
               	break;
               case 3: 
               	switch(buildType){
              	case 0:anim.setSequence(9);break;
              	case 1:anim.setSequence(2);break;
              	case 2:anim.setSequence(5);break;
              	case 3:anim.setSequence(8);break;
               	}
                	break;
         
                case -1: anim.setSequence(0);break;
                }
       		 break;
        	case 4:
        		 // Block 30 to 39: level 2 with buildType 3 gives 37; level -1 gives 15.
        		 switch (level) {
                 case 0: 
                 	 switch (ownerId) {
                      	 case 0: anim.setSequence(16);break;
                      	 case 1: anim.setSequence(17);break;
                      	 case 2: anim.setSequence(18);break;
                      	 case 3: anim.setSequence(19);break;
                      	 }
                      break;
                 case 1: 
                	switch(buildType){
                	case 0:anim.setSequence(39);break;
                	case 1:anim.setSequence(30);break;
                	case 2:anim.setSequence(33);break;
                	case 3:anim.setSequence(36);break;
                	}
                	break;
                case 2: 
                	switch(buildType){
                	case 0:anim.setSequence(39);break;
                	case 1:anim.setSequence(31);break;
                	case 2:anim.setSequence(34);break;
                	case 3:anim.setSequence(37);break;
               	}
                	 break;
                case 3: 
                	System.out.println("ok5555555555  "+buildType);
                	switch(buildType){
                	case 0:anim.setSequence(39);break;
                	case 1:anim.setSequence(32);break;
                	case 2:anim.setSequence(35);break;
                	case 3:anim.setSequence(38);break;
               	}
                	 break;
                case -1: anim.setSequence(15);break;
                }
            break;
        }
        break;
        }

      
    }

    /**
     * 直接绘制演员动画到屏幕。
     */
    @Override
	public final void render(Graphics g) {

        // drawY includes a fixed 22-pixel downward shift, and the visibility test uses the shifted
        // value: worldY 280 with offsetY 0 gives 302 and is drawn, worldY 300 gives 322 and is
        // skipped.
        drawX = (worldX + TileMap.offsetX);
        drawY = (worldY + TileMap.offsetY+22);
        // Drawn only when drawX is strictly between -10 and 260, drawY strictly between 0 and 320,
        // visible is set and an animation exists; anim.update() runs only for drawn sprites, so
        // off-screen ones don't step their animation.
        if (!((drawX <= -10) || (drawX >= 260) || (drawY <= 0) || (drawY >= 320))
                && (visible && (anim != null))) {
            anim.update();
            anim.paint(g, drawX, drawY);

            // Level -1 paints the house without the owner icon.
            if(level>=0) 	
            drawOwnerIcon(facing,g);
          
        }

    }

    /**
     * 与 render 相同的绘制流程，供后绘制阶段调用。
     */
    @Override
	public final void renderLate(Graphics g) {

    	 // Same steps as render, so either pass can draw the sprite; calling both in one frame
    	 // would call anim.update() twice.
    	 drawX = (worldX + TileMap.offsetX);
         drawY = (worldY + TileMap.offsetY+22);
         if (!((drawX <= -10) || (drawX >= 260) || (drawY <= 0) || (drawY >= 320))
                 && (visible && (anim != null))) {
             anim.update();
             anim.paint(g, drawX, drawY);

             if(level>=0) 	
             drawOwnerIcon(facing,g);
           
         }
    }
    
    /**
     * Draws the owner icon at a facing-dependent offset from the drawX and drawY just computed, so
     * it must run after them: facings 1 and 4 shift 6 pixels left, 2 and 3 shift 11, all shift 3
     * up, and facing 0 draws nothing. Anchor 0 is treated by MIDP as top-left.
     */
    private void drawOwnerIcon(int facing, Graphics g){
		switch(facing){
    	case 0:
    		
    		break;
    	case 1: g.drawImage(GameCanvas.instance.characterIcons[ownerId], drawX-6, drawY-3, 0);break;
    	case 2: g.drawImage(GameCanvas.instance.characterIcons[ownerId], drawX-11, drawY-3, 0);break;
    	case 3: g.drawImage(GameCanvas.instance.characterIcons[ownerId], drawX-11, drawY-3, 0);break;
    	case 4: g.drawImage(GameCanvas.instance.characterIcons[ownerId], drawX-6, drawY-3, 0);break;
    	}
    	
    	
    }
    	
    
   
}
