import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
   private static int originX;
   private static int originY;
   private boolean enabled;
   private int messageTimer;
   private static int[] baseDamage;
   public static int[] xPositions;
   public static String[][] cardNames;
   private static int[] targetIds;
   private static int[] cardUses;
   private int buildingLevel;
   int[][] cellLayouts;
   static Player[] players;
   private static String[] characterNames = new String[] {"沙隆巴斯", "孙小美", "钱夫人", "阿土伯"};
   public static int currentPlayer = 0;
   private int amount;
   Image[] images;
   public static Image sharedImage;
   private Image cursorImage;
   private int autoAdvanceTicks;
   int tickCount;
   int subState;
   private Image[] iconImages;
   private int statusBarX;
   private int scrollTimer;
   private int[] statusBarEnds = new int[] {1, 7, 17, 32, 61};
   private int eventX;
   private int eventY;
   int[] amountTable = new int[] {40, 15, 25, 20, 70, 20, 20, 40, 40, 40, 200};
   private String[] menuLabels;
   private boolean bankLoaded;
   private String[][] actionNames;
   int[] values;
   private int[][] cardCostTable;
   private int[][] staffSlots;
   private int menuSlideTimer;
   private int gridSelect;
   private int gridCol;
   private int focusArea;
   private int itemCursor;
   private static PlayerSprite[] buildings;
   private int chanceCount;
   private int animStep;
   private int cardOutcome;
   private int actionTimer;

   private void drawPayment(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, "请支付", (240 - XMIDlet.font.textWidth("请支付", true)) / 2, 96, 28253, 16777215);
      XMIDlet.font.drawText(graphics, this.amount + "", (240 - XMIDlet.font.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "元购物费", (240 - XMIDlet.font.textWidth("元住宿费", true)) / 2, 126, 28253, 16777215);
      if (players[currentPlayer].paused) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            if (players[currentPlayer].lastCard == 0) {
               this.amount = this.amount >> 1;
               this.applyDamage(currentPlayer, this.amount, 0);
               players[this.findActorIndex(targetIds[players[currentPlayer].cardType])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].lastCard == 2) {
               this.changeState(151, 127);
               return;
            }

            if (players[currentPlayer].lastCard == 4) {
               this.amount = this.amount * 3 / 2;
               this.applyDamage(currentPlayer, this.amount, 0);
               players[this.findActorIndex(targetIds[players[currentPlayer].cardType])].bank += this.amount;
               this.changeState(151, 127);
               return;
            }

            this.applyDamage(currentPlayer, this.amount, 0);
            players[this.findActorIndex(targetIds[players[currentPlayer].cardType])].bank += this.amount;
            if (this.tryAdvanceActor()) {
               this.changeState(151, 128);
            }
         }
      }

   }

   private void drawCollect(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, "请支付", (240 - XMIDlet.font.textWidth("请支付", true)) / 2, 94, 28253, 16777215);
      XMIDlet.font.drawText(graphics, this.amount + "", (240 - XMIDlet.font.textWidth(this.amount + "", true)) / 2, 111, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "元住宿费", (240 - XMIDlet.font.textWidth("元住宿费", true)) / 2, 128, 28253, 16777215);
      if (players[currentPlayer].paused) {
         this.actionTimer++;
         if (this.actionTimer >= 15) {
            this.actionTimer = 0;
            switch(cardUses[players[currentPlayer].cardType]) {
            case 1:
               this.amount = baseDamage[players[currentPlayer].cardType] * (this.cardOutcome + 1) >> 2;
               break;
            case 2:
               this.amount = baseDamage[players[currentPlayer].cardType] * (this.cardOutcome + 1) * 3 / 5;
               break;
            default:
               this.amount = baseDamage[players[currentPlayer].cardType] * (this.cardOutcome + 1) * 5 / 4;
            }

            players[currentPlayer].setMessage(cardNames[this.cellLayouts[currentPlayer][0]][12], 12);
            this.applyDamage(currentPlayer, this.amount, 0);
            players[this.findActorIndex(targetIds[players[currentPlayer].cardType])].bank += this.amount;
            if (players[currentPlayer].lastCard >= 0) {
               buildings[players[currentPlayer].lastCard].playFinish();
               players[currentPlayer].lastCard = -1;
            }

            players[currentPlayer].visible = false;
            players[currentPlayer].locked = true;
            players[currentPlayer].extra = this.cardOutcome + 1;
            this.amount = 0;
            if (this.tryAdvanceActor()) {
               this.changeState(114, 128);
            }
         }
      }

   }

   private void drawStaying(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawText(graphics, characterNames[this.cellLayouts[currentPlayer][0]] + "住宿中", (240 - XMIDlet.font.textWidth(characterNames[this.cellLayouts[currentPlayer][0]] + "住宿中", true)) / 2, 102, 28253, 16777215);
      XMIDlet.font.drawText(graphics, "剩余" + players[currentPlayer].extra + "天", (240 - XMIDlet.font.textWidth("剩余3天", true)) / 2, 118, 28253, 16777215);
      ++this.chanceCount;
      if (this.chanceCount >= 14) {
         players[currentPlayer].extra--;
         if (players[currentPlayer].extra < 0) {
            players[currentPlayer].visible = true;
            players[currentPlayer].locked = false;
            players[currentPlayer].setIdleSprite();
         }

         if (this.tryAdvanceActor()) {
            this.changeState(130, 128);
         }
      }

   }

   private void drawItemChoice(Graphics graphics) {
      switch(cardUses[players[currentPlayer].cardType]) {
      case -1:
         break;
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 73);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 69);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 67);

         for(int i = 0; i <= 0; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (240 - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }
         break;
      case 2:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 106);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 102);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 100);

         for(int i = 0; i < 2; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (240 - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }
         break;
      case 3:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 139);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 135);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 133);

         for(int i = 0; i < 3; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (240 - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.buildingLevel == 2) {
            XMIDlet.font.drawString("飞弹", graphics, (240 - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.font.drawString("飞弹", graphics, (240 - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 61183, 0);
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.fillRect(55, 92, 131, 139);
         graphics.setColor(12255050);
         graphics.fillRect(57, 94, 127, 135);
         graphics.setColor(10540634);
         graphics.fillRect(58, 95, 125, 133);

         for(int i = 0; i < 3; ++i) {
            graphics.setClip(59, 120 + i * 33, 110, 33);
            if (this.buildingLevel == i) {
               graphics.drawImage(this.cursorImage, 59, 120 + i * 33, 0);
            } else {
               graphics.drawImage(this.cursorImage, 59, 87 + i * 33, 0);
            }
         }

         graphics.setClip(0, 0, 240, 320);
         XMIDlet.font.drawText(graphics, "选择研究的道具", (240 - XMIDlet.font.textWidth("选择研究的道具", true)) / 2, 99, 2126336, 16777215);
         if (this.buildingLevel == 0) {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 16711680, 0);
         } else {
            XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 132, 61183, 0);
         }

         if (this.buildingLevel == 1) {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 16711680, 0);
         } else {
            XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 165, 61183, 0);
         }

         if (this.buildingLevel == 2) {
            XMIDlet.font.drawString("飞弹", graphics, (240 - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 16711680, 0);
         } else {
            XMIDlet.font.drawString("飞弹", graphics, (240 - XMIDlet.font.textWidth("飞弹", true)) / 2, 198, 61183, 0);
         }
      }

   }

   private void drawItemReward(Graphics graphics) {
      this.drawBackground(graphics);
      XMIDlet.font.drawString("恭喜你获得道具:", graphics, (240 - XMIDlet.font.textWidth("恭喜你获得道具:", false)) / 2, 102, 16777215, 0);
      switch(this.buildingLevel) {
      case 0:
         XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
         break;
      case 1:
         XMIDlet.font.drawString("传送机", graphics, (240 - XMIDlet.font.textWidth("传送机", true)) / 2, 124, 15952933, 0);
         break;
      case 2:
         XMIDlet.font.drawString("飞弹", graphics, (240 - XMIDlet.font.textWidth("飞弹", true)) / 2, 124, 15952933, 0);
         break;
      default:
         XMIDlet.font.drawString("机器工人", graphics, (240 - XMIDlet.font.textWidth("机器工人", true)) / 2, 124, 15952933, 0);
      }

   }

   private void drawBuyMenu(Graphics graphics) {
      switch(this.animStep) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("空间不足", graphics, (240 - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("点券不足", graphics, (240 - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
      }

      if (!this.bankLoaded) {
         graphics.drawImage(this.iconImages[1], 0, 0, 0);
         graphics.drawImage(this.iconImages[4], 78, 1, 0);
         graphics.drawImage(this.iconImages[3], 0, 40, 0);
         XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.cardCostTable[i][1] == 1) {
               XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.gridCol && this.focusArea == 0) {
                  XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.font.drawString(cardDescriptions[this.cardCostTable[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].cardCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.font.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.font.drawString(cardDescriptions[players[currentPlayer].cardKinds[i]][0], graphics, 13 + i % 4 * 57, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.bankLoaded = true;
      }

   }

   private void drawStaffMenu(Graphics graphics) {
      switch(this.animStep) {
      case 0:
         break;
      case 1:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("空间不足", graphics, (240 - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
         break;
      default:
         graphics.setColor(2126336);
         graphics.drawRect(49, 139, 141, 41);
         graphics.setColor(10540634);
         graphics.fillRect(50, 140, 140, 40);
         XMIDlet.font.drawString("点券不足", graphics, (240 - XMIDlet.font.textWidth("空间不足", false)) / 2, 154, 16777215, 0);
         ++this.messageTimer;
         if (this.messageTimer >= 8) {
            this.animStep = 0;
            this.messageTimer = 0;
            this.bankLoaded = false;
         }
      }

      if (!this.bankLoaded) {
         graphics.drawImage(this.iconImages[1], 0, 0, 0);
         graphics.drawImage(this.iconImages[3], 0, 40, 0);
         XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);

         for(int i = 0; i < 7; ++i) {
            if (this.staffSlots[i][1] == 1) {
               XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][0], graphics, 6, 49 + i * 26, 10855077, 0);
               XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][1], graphics, 63, 49 + i * 26, 10855077, 0);
            } else {
               if (i == this.gridCol && this.focusArea == 0) {
                  XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][0], graphics, 6, 49 + i * 26, 16511488, 0);
                  XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][1], graphics, 63, 49 + i * 26, 16511488, 0);
               } else {
                  XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][0], graphics, 6, 49 + i * 26, 16777215, 0);
                  XMIDlet.font.drawString(this.actionNames[this.staffSlots[i][0]][1], graphics, 63, 49 + i * 26, 16777215, 0);
               }
            }
         }

         for(int i = 0; i < players[currentPlayer].itemCount; ++i) {
            if (this.itemCursor == i && this.focusArea == 1) {
               XMIDlet.font.drawString(this.actionNames[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.font.textWidth(this.actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16511488, 0);
            } else {
               XMIDlet.font.drawString(this.actionNames[players[currentPlayer].itemKinds[i]][0], graphics, i % 4 * 57 + (58 - XMIDlet.font.textWidth(this.actionNames[players[currentPlayer].itemKinds[i]][0], true)) / 2, 243 + i / 4 * 19, 16777215, 0);
            }
         }

         this.bankLoaded = true;
      }

   }

   // Slides the panel out, holds it briefly, then slides it back in.
   private void drawSlideIn(Graphics graphics) {
      switch(this.scrollTimer) {
      case 0:
         ++this.eventX;
         this.statusBarX -= this.statusBarEnds[this.eventX];
         if (this.statusBarX <= -118) {
            this.statusBarX = -118;
            this.scrollTimer = 1;
         }
         break;
      case 1:
         ++this.eventY;
         if (this.eventY >= 5) {
            this.eventY = 0;
            this.eventX = 5;
            this.scrollTimer = 2;
         }
         break;
      case 2:
         --this.eventX;
         this.statusBarX += this.statusBarEnds[this.eventX];
         if (this.statusBarX >= 0) {
            this.statusBarX = 0;
            this.menuSlideTimer = this.gridSelect;
         }
      }

      graphics.drawImage(this.iconImages[1], 0, 0, 0);
      if (this.gridSelect == 1) {
         graphics.drawImage(this.iconImages[4], 78, 1, 0);
      }

      graphics.drawImage(this.iconImages[3], this.statusBarX, 40, 0);
      XMIDlet.font.drawString(players[currentPlayer].points + "", graphics, 194, 214, 2970624, 0);
   }

   private void drawPurchaseMessage(Graphics graphics, String message) {
      this.drawBackground(graphics);
      XMIDlet.font.drawString(characterNames[this.cellLayouts[currentPlayer][0]] + "购买了", graphics, (240 - XMIDlet.font.textWidth(characterNames[this.cellLayouts[currentPlayer][0]] + "购买了", false)) / 2, 94, 28253, 0);
      this.menuLabels = DrawUtil.wrapText(message, 120, '\n', XMIDlet.font);

      int lineY;
      for(int i = 0; i < this.menuLabels.length; ++i) {
         if (this.menuLabels.length > 1) {
            lineY = 111 + (i << 4);
         } else {
            lineY = 125 + (i << 4);
         }

         XMIDlet.font.drawText(graphics, this.menuLabels[i], (240 - XMIDlet.font.textWidth(this.menuLabels[i], true)) / 2, lineY, 28253, 16777215);
      }

      ++this.autoAdvanceTicks;
      if (this.autoAdvanceTicks >= 10 && this.tryAdvanceActor()) {
         this.autoAdvanceTicks = 0;
         this.changeState(144, 128);
      }

   }
}
