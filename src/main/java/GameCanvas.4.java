import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
   int cardSlot;
   public int activeIndex;
   private static int[] redTable;
   private static int[] drawOrder;
   private static int[] actorKinds;
   private static int[] baseDamage;
   public static int[] xPositions;
   public static int[] cameraY;
   private Animation cursorSprite;
   private Image bigBlockImage;
   private Image dianquanImage;
   private Animation enemySprite;
   private Image backgroundImage;
   private Animation caoSprite;
   private Animation coinSprite;
   private Animation doorSprite;
   private int choiceIndex;
   Image[] iconImages2;
   private Sprite[] drawables;

   private void drawSprites(Graphics g) {
      for(int i = 0; i < drawOrder.length; ++i) {
         switch(actorKinds[redTable[i] - 1]) {
         case 4:
            g.drawRegion(this.bigBlockImage, 0, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 5:
            g.drawRegion(this.bigBlockImage, 150, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 6:
            g.drawRegion(this.bigBlockImage, 200, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 7:
            g.drawRegion(this.bigBlockImage, 50, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 8:
            g.drawRegion(this.bigBlockImage, 250, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            break;
         case 9:
            switch(baseDamage[i]) {
            case 10:
               g.drawRegion(this.dianquanImage, 40, 0, 20, 16, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            case 20:
               g.drawRegion(this.dianquanImage, 20, 0, 20, 16, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
               break;
            default:
               g.drawRegion(this.dianquanImage, 0, 0, 20, 16, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
            }
            break;
         case 10:
            g.drawRegion(this.bigBlockImage, 100, 0, 50, 37, 0, xPositions[redTable[i] - 1] + TileMap.offsetX, cameraY[redTable[i] - 1] + TileMap.offsetY + 22, 3);
         }
      }

      g.setClip(0, 0, 240, 320);
      switch(this.cardSlot) {
      case 0:
         g.drawImage(this.backgroundImage, 97 + TileMap.offsetX, 761 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 52 + TileMap.offsetX, 329 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 223 + TileMap.offsetX, 587 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(1);
         this.doorSprite.update();
         this.doorSprite.paint(g, 433 + TileMap.offsetX, 352 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(3);
         this.enemySprite.update();
         this.enemySprite.paint(g, 216 + TileMap.offsetX, 167 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(9);
         this.enemySprite.update();
         this.enemySprite.paint(g, 400 + TileMap.offsetX, 470 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 236 + TileMap.offsetX, 713 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 315 + TileMap.offsetX, 680 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 426 + TileMap.offsetX, 757 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 18 + TileMap.offsetX, 258 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 170 + TileMap.offsetX, 444 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 430 + TileMap.offsetX, 810 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 100 + TileMap.offsetX, 458 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 1 + TileMap.offsetX, 403 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 133 + TileMap.offsetX, 154 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 382 + TileMap.offsetX, 134 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 434 + TileMap.offsetX, 485 + TileMap.offsetY + 22);
         break;
      case 1:
         g.drawImage(this.backgroundImage, 191 + TileMap.offsetX, 528 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 530 + TileMap.offsetX, 157 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 406 + TileMap.offsetX, 177 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(2);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 256 + TileMap.offsetX, 307 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 824 + TileMap.offsetX, 230 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(1);
         this.enemySprite.update();
         this.enemySprite.paint(g, 538 + TileMap.offsetX, 288 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(6);
         this.enemySprite.update();
         this.enemySprite.paint(g, 728 + TileMap.offsetX, 662 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(3);
         this.enemySprite.update();
         this.enemySprite.paint(g, 760 + TileMap.offsetX, 759 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(5);
         this.enemySprite.update();
         this.enemySprite.paint(g, 672 + TileMap.offsetX, 780 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 288 + TileMap.offsetX, 115 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 543 + TileMap.offsetX, 386 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 570 + TileMap.offsetX, 586 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 738 + TileMap.offsetX, 576 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 598 + TileMap.offsetX, 686 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 408 + TileMap.offsetX, 808 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 373 + TileMap.offsetX, 382 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 290 + TileMap.offsetX, 431 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 152 + TileMap.offsetX, 900 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 232 + TileMap.offsetX, 896 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 43 + TileMap.offsetX, 945 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 449 + TileMap.offsetX, 378 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 890 + TileMap.offsetX, 544 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 343 + TileMap.offsetX, 675 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 525 + TileMap.offsetX, 777 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 29 + TileMap.offsetX, 776 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 611 + TileMap.offsetX, 940 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(1);
         this.caoSprite.update();
         this.caoSprite.paint(g, 487 + TileMap.offsetX, 895 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 96 + TileMap.offsetX, 459 + TileMap.offsetY + 22);
         break;
      case 2:
         g.drawImage(this.backgroundImage, 523 + TileMap.offsetX, 283 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 648 + TileMap.offsetX, 446 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 878 + TileMap.offsetX, 416 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 864 + TileMap.offsetX, 78 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 1049 + TileMap.offsetX, 551 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(0);
         this.enemySprite.update();
         this.enemySprite.paint(g, 992 + TileMap.offsetX, 248 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(12);
         this.enemySprite.update();
         this.enemySprite.paint(g, 1170 + TileMap.offsetX, 264 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 64 + TileMap.offsetX, 257 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 482 + TileMap.offsetX, 325 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 119 + TileMap.offsetX, 455 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 510 + TileMap.offsetX, 602 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 1118 + TileMap.offsetX, 414 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 387 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 720 + TileMap.offsetX, 365 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 751 + TileMap.offsetX, 460 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 912 + TileMap.offsetX, 537 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 842 + TileMap.offsetX, 173 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 1033 + TileMap.offsetX, 432 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 973 + TileMap.offsetX, 48 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 174 + TileMap.offsetX, 408 + TileMap.offsetY + 22);
         break;
      case 3:
         g.drawImage(this.backgroundImage, 431 + TileMap.offsetX, 220 + TileMap.offsetY + 22, 0);
         this.cursorSprite.setSequence(0);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 938 + TileMap.offsetX, 281 + TileMap.offsetY + 22);
         this.cursorSprite.setSequence(1);
         this.cursorSprite.update();
         this.cursorSprite.paint(g, 149 + TileMap.offsetX, 518 + TileMap.offsetY + 22);
         this.doorSprite.setSequence(0);
         this.doorSprite.update();
         this.doorSprite.paint(g, 770 + TileMap.offsetX, 100 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 437 + TileMap.offsetX, 644 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 34 + TileMap.offsetX, 515 + TileMap.offsetY + 22);
         this.doorSprite.paint(g, 1061 + TileMap.offsetX, 499 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(6);
         this.enemySprite.update();
         this.enemySprite.paint(g, 236 + TileMap.offsetX, 174 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(2);
         this.enemySprite.update();
         this.enemySprite.paint(g, 159 + TileMap.offsetX, 250 + TileMap.offsetY + 22);
         this.enemySprite.setSequence(8);
         this.enemySprite.update();
         this.enemySprite.paint(g, 324 + TileMap.offsetX, 235 + TileMap.offsetY + 22);
         this.coinSprite.setSequence(0);
         this.coinSprite.update();
         this.coinSprite.paint(g, 185 + TileMap.offsetX, 607 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 260 + TileMap.offsetX, 559 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 658 + TileMap.offsetX, 461 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 757 + TileMap.offsetX, 393 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 812 + TileMap.offsetX, 452 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 798 + TileMap.offsetX, 543 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 927 + TileMap.offsetX, 373 + TileMap.offsetY + 22);
         this.coinSprite.paint(g, 1014 + TileMap.offsetX, 138 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(0);
         this.caoSprite.update();
         this.caoSprite.paint(g, 255 + TileMap.offsetX, 336 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 368 + TileMap.offsetX, 65 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 507 + TileMap.offsetX, 47 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 543 + TileMap.offsetX, 426 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 825 + TileMap.offsetX, 245 + TileMap.offsetY + 22);
         this.caoSprite.paint(g, 575 + TileMap.offsetX, 127 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(1);
         this.caoSprite.update();
         this.caoSprite.paint(g, 575 + TileMap.offsetX, 301 + TileMap.offsetY + 22);
         this.caoSprite.setSequence(2);
         this.caoSprite.update();
         this.caoSprite.paint(g, 328 + TileMap.offsetX, 451 + TileMap.offsetY + 22);
      }

   }

   private void paintLayers(Graphics g) {
      this.sortActors();

      for(int i = 0; i < this.drawables.length; ++i) {
         this.drawables[i].render(g);
      }

   }

   private void paintOverlays(Graphics g) {
      for(int i = 0; i < this.drawables.length; ++i) {
         this.drawables[i].renderLate(g);
      }

   }

   private void drawCountMenu(Graphics g) {
      g.setColor(0);
      g.fillRect(60, 140, 120, 40);
      g.setColor(2792437);
      g.fillRect(63, 143, 114, 34);
      g.setColor(163037);
      g.fillRect(64, 144, 112, 32);
      g.setColor(2497077);
      g.fillRect(66, 146, 108, 28);
      g.setColor(2367809);
      g.fillRect(69, 149, 102, 22);
      if(this.choiceIndex == 0) {
         XMIDlet.world.drawText("1个", g, 72 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawText("1个", g, 72 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.choiceIndex == 1) {
         XMIDlet.world.drawText("2个", g, 105 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawText("2个", g, 105 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

      if(this.choiceIndex == 2) {
         XMIDlet.world.drawText("3个", g, 138 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 16711680, 0);
      } else {
         XMIDlet.world.drawText("3个", g, 138 + (33 - XMIDlet.world.textWidth("1个", false)) / 2, 154, 37631, 0);
      }

   }

}
