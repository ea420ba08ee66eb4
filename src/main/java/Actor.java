/**地图上的道具：恶狗、路障、地雷、宝箱**/
public final class Actor
{
    public Animation animation;
    private String[] stopImagePaths = { "/Actor/stop.png" };
    private String[] stopDataPaths = { "/Actor/stop.crd" };
    private String[] boxImagePaths = { "/Actor/box.png" };
    private String[] boxDataPaths = { "/Actor/box.crd" };
    public int index;
    public int kind;
    public boolean active;

    /**
     * Records the kind and board tile index, then builds a fresh Animation for that kind: kinds 0
     * to 3 use the stop sheet and kind 4 uses the box sheet. Animation caches images and sprite
     * data by path, so actors of one sheet share the loaded data. A kind outside 0 to 4 leaves the
     * previous animation in place, which is null on a first call.
     */
    public final void place(int newKind, int newIndex)
    {
        kind = newKind;
        index = newIndex;

        switch(newKind)
        {
            case 0:
                animation = new Animation(stopImagePaths, stopDataPaths[0], null);
                // Kind 0 uses one fixed sequence whatever way the board runs at this tile.
                animation.setSequence(3);
                break;
            case 1:
			System.out.println("在这里产生了一条恶狗！！！！！！！！");
                animation = new Animation(stopImagePaths, stopDataPaths[0], null);
                // The sequence follows the board's forward direction at this tile, and the modulo
                // wraps the index onto the board: with tileCount 40, index 43 reads entry 3. A
                // direction outside 1 to 8 matches no case, so the new animation keeps its default
                // sequence index 0.
                switch(GameCanvas.forwardDirections[index % GameCanvas.tileCount])
                { 
					
                    case 1:
                        animation.setSequence(9);
                        break;
                    case 2:
                        animation.setSequence(14);
                        break;
                    case 3:
                        animation.setSequence(8);
                        break;
                    case 4:
                        animation.setSequence(15);
                        break;
                    case 5:
                        animation.setSequence(10);
                        break;
                    case 6:
                        animation.setSequence(13);
                        break;
                    case 7:
                        animation.setSequence(11);
                        break;
                    case 8:
                        animation.setSequence(12);
                        break;
                }
                break;
            case 2:
                animation = new Animation(stopImagePaths, stopDataPaths[0], null);
                // Eight directions map onto four sequences, and pairs share one: 1 and 6 give 18,
                // 2 and 5 give 19, 3 and 8 give 16, 4 and 7 give 17.
                switch(GameCanvas.forwardDirections[index % GameCanvas.tileCount])
                {
                    case 1:
                        animation.setSequence(18);
                        break;
                    case 2:
                        animation.setSequence(19);
                        break;
                    case 3:
                        animation.setSequence(16);
                        break;
                    case 4:
                        animation.setSequence(17);
                        break;
                    case 5:
                        animation.setSequence(19);
                        break;
                    case 6:
                        animation.setSequence(18);
                        break;
                    case 7:
                        animation.setSequence(17);
                        break;
                    case 8:
                        animation.setSequence(16);
                        break;
                }
                break;
            case 3:
                animation = new Animation(stopImagePaths, stopDataPaths[0], null);
                animation.setSequence(20);
                break;
            case 4:
                animation = new Animation(boxImagePaths, boxDataPaths[0], null);
                // Same pairing as kind 2, but onto box sheet sequences 0 to 3: 1 and 6 give 1, 2
                // and 5 give 3, 3 and 8 give 0, 4 and 7 give 2.
                switch(GameCanvas.forwardDirections[index % GameCanvas.tileCount])
                {
                    case 1:
                        animation.setSequence(1);
                        break;
                    case 2:
                        animation.setSequence(3);
                        break;
                    case 3:
                        animation.setSequence(0);
                        break;
                    case 4:
                        animation.setSequence(2);
                        break;
                    case 5:
                        animation.setSequence(3);
                        break;
                    case 6:
                        animation.setSequence(1);
                        break;
                    case 7:
                        animation.setSequence(2);
                        break;
                    case 8:
                        animation.setSequence(0);
                        break;
                }
                break;
            default:
                break;
        }

        // Only non-zero kinds set active; placing kind 0 leaves active as it was, and nothing here
        // ever clears it.
        if(newKind != 0) active = true;
    }
}
