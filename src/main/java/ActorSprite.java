import javax.microedition.lcdui.Graphics;

/**
 * 战场演员精灵，根据状态切换动画。
 */
public final class ActorSprite extends Sprite {

    private String[] biaozhiImages = { "/Actor/biaozhi.png", "/Actor/mingju_1.png" };
    private String[] mingju1Data = { "/Actor/mingju_1.crd" };
    
    private String[] mingju2Images = { "/Actor/mingju_2.png", "/Actor/mingju_1.png" };
    private String[] mingju2Data = { "/Actor/mingju_2.crd" };
    
    private String[] qiye1Images = { "/Actor/biaozhi.png", "/Actor/qiye_1.png" };
    private String[] qiye1Data = { "/Actor/qiye_1.crd" };
    
    private String[] qiye2Images = { "/Actor/qiye_1.png", "/Actor/qiye_2.png" };
    private String[] qiye2Data = { "/Actor/qiye_2.crd" };
    
    private int state;//状态，决定使用哪组图片
    private int actionType;//行动类型
    private int direction;//方向
    private int frame;
    private int variant2;//附加类型
	


    /**
     * 初始化演员位置与动画状态。
     */
    public final void setup(int x, int y, int variant, int state, int actionType, int direction, int frame, int variant2) {
        this.worldX = x;
        this.worldY = y;
        this.drawX = x;
        this.drawY = y;
        this.variant = variant;
        this.state = state;
        this.actionType = actionType;
        this.direction = direction;
        this.frame = frame;
        this.variant2 = variant2;
    	
        switch(this.state){
        case 1:anim = new Animation(biaozhiImages, mingju1Data[0],null);
        	break;
        case 2:anim = new Animation(qiye1Images, qiye1Data[0],null);
        	break;
        }

       
    }

    /**
     * 根据逻辑更新刷新动画序列。
     */
    public final void update(int param, int param2, int param3) {
    	
        direction = param;
        variant2 = param2;
        frame = param3;
        if ((direction == 0) || (direction == -1)){
        	  switch(state){
              case 1:	anim = new Animation(biaozhiImages, mingju1Data[0],null);
              	break;
              case 2:	anim = new Animation(qiye1Images, qiye1Data[0],null);
              	break;
              }
        }else if(direction == 1||direction == 2||direction ==3 ||direction ==4 ||direction ==5){
        	  switch(state){
              case 1:	anim = new Animation(mingju2Images, mingju2Data[0],null);
              	break;
              case 2:	anim = new Animation(qiye2Images, qiye2Data[0],null);
              	break;
              }
        }

      
        
        switch(state){
        case 1:
        	 switch (actionType) {
             case 0:

                 return;
             case 1:
             	 switch (direction) {
                 case 0:
                 	 switch (frame) {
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
             	 switch (direction) {
                 case 0:
                 	 switch (frame) {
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
             	 switch (direction) {
                 case 0:
                 	 switch (frame) {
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
             	 switch (direction) {
                 case 0:
                 	 switch (frame) {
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
        	switch (actionType) { 
        	case 0: 
                return;

        	case 1:
        		switch (direction) {
                case 0:
                  	 switch (frame) {
                       	 case 0: anim.setSequence(6);break;
                       	 case 1: anim.setSequence(7);break;
                       	 case 2: anim.setSequence(8);break;
                       	 case 3: anim.setSequence(9);break;
                       	 }
                        break;
                case 1: 
                	switch(variant2){
                	case 0:anim.setSequence(19);break;
                	case 1:anim.setSequence(10);break;
                	case 2:anim.setSequence(13);break;
                	case 3:anim.setSequence(16);break;
                	}
                	break;
                case 2:
                 	switch(variant2){
                	case 0:anim.setSequence(19);break;
                	case 1:anim.setSequence(11);break;
                	case 2:anim.setSequence(14);break;
                	case 3:anim.setSequence(17);break;
                	}
                 	break;
                case 3:
                	switch(variant2){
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
        		 switch (direction) {
                 case 0:
                 	 switch (frame) {
                 	 case 0: anim.setSequence(11);break;
                 	 case 1: anim.setSequence(12);break;
                 	 case 2: anim.setSequence(13);break;
                 	 case 3: anim.setSequence(14);break;
                 	 }
                     break;
                 case 1:
                 	switch(variant2){
                	case 0:anim.setSequence(29);break;
                	case 1:anim.setSequence(20);break;
                	case 2:anim.setSequence(23);break;
                	case 3:anim.setSequence(26);break;
                	}
                 	  break;
                 case 2:
                 	switch(variant2){
                	case 0:anim.setSequence(29);break;
                	case 1:anim.setSequence(21);break;
                	case 2:anim.setSequence(24);break;
                	case 3:anim.setSequence(27);break;
                	}
                 	  break;
                 case 3:
                 	switch(variant2){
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
       		 	switch (direction) {
                case 0:
                 	 switch (frame) {
                      	 case 0: anim.setSequence(1);break;
                      	 case 1: anim.setSequence(2);break;
                      	 case 2: anim.setSequence(3);break;
                      	 case 3: anim.setSequence(4);break;
                      	 }
                       break;
                case 1: 
                	switch(variant2){
               	case 0:anim.setSequence(9);break;
               	case 1:anim.setSequence(0);break;
               	case 2:anim.setSequence(3);break;
               	case 3:anim.setSequence(6);break;
               	}
               	break;
               case 2: 
               	switch(variant2){
              	case 0:anim.setSequence(9);break;
              	case 1:anim.setSequence(1);break;
              	case 2:anim.setSequence(4);break;
              	case 3:anim.setSequence(7);break;
              	}
               	break;
               case 3: 
               	switch(variant2){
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
        		 switch (direction) {
                 case 0: 
                 	 switch (frame) {
                      	 case 0: anim.setSequence(16);break;
                      	 case 1: anim.setSequence(17);break;
                      	 case 2: anim.setSequence(18);break;
                      	 case 3: anim.setSequence(19);break;
                      	 }
                      break;
                 case 1: 
                	switch(variant2){
                	case 0:anim.setSequence(39);break;
                	case 1:anim.setSequence(30);break;
                	case 2:anim.setSequence(33);break;
                	case 3:anim.setSequence(36);break;
                	}
                	break;
                case 2: 
                	switch(variant2){
                	case 0:anim.setSequence(39);break;
                	case 1:anim.setSequence(31);break;
                	case 2:anim.setSequence(34);break;
                	case 3:anim.setSequence(37);break;
               	}
                	 break;
                case 3: 
                	System.out.println("ok5555555555  "+variant2);
                	switch(variant2){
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

        drawX = (worldX + TileMap.offsetX);
        drawY = (worldY + TileMap.offsetY+22);
        if (!((drawX <= -10) || (drawX >= 260) || (drawY <= 0) || (drawY >= 320))
                && (visible && (anim != null))) {
            anim.update();
            anim.paint(g, drawX, drawY);

            if(direction>=0) 	
            drawEffect(actionType,g);
          
        }

    }

    /**
     * 与 render 相同的绘制流程，供后绘制阶段调用。
     */
    @Override
	public final void renderLate(Graphics g) {

    	 drawX = (worldX + TileMap.offsetX);
         drawY = (worldY + TileMap.offsetY+22);
         if (!((drawX <= -10) || (drawX >= 260) || (drawY <= 0) || (drawY >= 320))
                 && (visible && (anim != null))) {
             anim.update();
             anim.paint(g, drawX, drawY);

             if(direction>=0) 	
             drawEffect(actionType,g);
           
         }
    }
    
    private void drawEffect(int actionType, Graphics g){
		switch(actionType){
    	case 0:
    		
    		break;
    	case 1: g.drawImage(GameCanvas.instance.characterIcons[frame], drawX-6, drawY-3, 0);break;
    	case 2: g.drawImage(GameCanvas.instance.characterIcons[frame], drawX-11, drawY-3, 0);break;
    	case 3: g.drawImage(GameCanvas.instance.characterIcons[frame], drawX-11, drawY-3, 0);break;
    	case 4: g.drawImage(GameCanvas.instance.characterIcons[frame], drawX-6, drawY-3, 0);break;
    	}
    	
    	
    }
    	
    
   
}
