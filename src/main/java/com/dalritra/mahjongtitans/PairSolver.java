/*
 * Checks whether a TileBoard can be cleared by repeatedly removing a random pair of equal free
 * tiles, reshuffling the remaining tiles whenever no pair is free. collectFreeTiles gathers the
 * free positions, findPairs lists the equal pairs among them in pairFirst and pairSecond, and
 * pickRandomPair draws one into pickFirst and pickSecond. solve removes that pair and repeats,
 * saving each removed value so the board can be refilled afterwards. attemptSolve wraps solve in
 * up to 50 shuffled tries.
 */
package com.dalritra.mahjongtitans;

public class PairSolver extends GameHelper {
    /**
     * Room for 400 free positions; collection stops once the array is full.
     */
    int[] freeIndices = new int[64 * 6 + 16];
    int freeCount;
    int[] pairFirst = new int[200];
    int[] pairSecond = new int[200];
    int pairCount;
    int pickFirst;
    int pickSecond;

    public boolean solve(TileBoard board)
    {
        // One slot per board cell (34*20*5 = 3400); -1 marks cells this run has not removed.
        int[] saved = new int[3400];
        int cycles = 30;

        for (int i = 0; i < saved.length; i++) {
            saved[i] = -1;
        }

        while (!board.isEmpty()) {

            pickRandomPair(board);

            if (pickFirst < 0) {

                cycles--;

                // After 30 failures to find a pair, with 29 reshuffles in between, the removed
                // tiles are put back and false is returned; tiles still on the board keep their
                // shuffled order.
                if (cycles == 0) {
                    for (int i = 0; i < saved.length; i++) {
                        if (saved[i] >= 0) {
                            board.cells[i] = saved[i];
                        }
                    }

                    return false;
                }

                shuffleTiles(board);
                continue;
            }

            saved[pickFirst] = board.cells[pickFirst];
            board.removeAt(pickFirst);

            saved[pickSecond] = board.cells[pickSecond];
            board.removeAt(pickSecond);
        }

        // On success every removed tile is restored, and cells that never held a tile copy back
        // -1.
        for (int i = 0; i < saved.length; i++) {
            board.cells[i] = saved[i];
        }

        return true;
    }

    public boolean isStuck(TileBoard board)
    {
        return false;
    }

    public void attemptSolve(TileBoard board)
    {
        int attempts;

        attempts = 50;

        for (int i = 0; i < attempts; i++) {
            shuffleTiles(board);
            pickRandomPair(board);

            if (pickFirst < 0) continue;

            if (solve(board)) {
                // isStuck always returns false, so the loop ends at the first shuffle that solves.
                if (isStuck(board)) continue;
                break;
            }
        }
        
        pickFirst = -1;
    }

    public void shuffleTiles(TileBoard board)
    {
        int[] indices = new int[144];
        int count;
        int i;
        int r;
        int t;

        count = 0;

        // Only tile values move between occupied positions, so the layout's shape is kept; at most
        // the first 144 occupied cells take part.
        for (i = 0; i < board.cells.length; i++) {
            if (board.cells[i] >= 0) {
                indices[count] = i;
                count++;
                if (count == 144) break;
            }
        }

        if (count < 2) return;

        for (i = 0; i < count; i++) {
            r = randomInt(0, count - 1);
            t = board.cells[indices[i]];
            board.cells[indices[i]] = board.cells[indices[r]];
            board.cells[indices[r]] = t;
        }
    }

    public void collectFreeTiles(TileBoard board)
    {
        freeCount = 0;

        for (int pos = 0; pos < board.cells.length; pos++) {
			if (board.cells[pos] >= 0 && board.isFreeAt(pos)) {
				freeIndices[freeCount] = pos;
				freeCount++;
				if (freeCount == freeIndices.length) {
                    return;
                }
			}
		}
    }

    public void findPairs(TileBoard board)
    {
		int pos1;
		int pos2;
		int index1;
		int index2;
        
        collectFreeTiles(board);
        pairCount = 0;

        if (freeCount < 2) {
            return;
        }

		for (index1 = 0; index1 < freeCount - 1; index1++) {
            for (index2 = index1 + 1; index2 < freeCount; index2++) {

                pos1 = freeIndices[index1];
				pos2 = freeIndices[index2];

				// Each unordered pair is listed once, lower position first; three free tiles with
				// one value give three pairs.
				if (board.cells[pos1] == board.cells[pos2]) {
					if (pairCount < pairFirst.length) {
                        pairFirst[pairCount] = pos1;
                        pairSecond[pairCount] = pos2;
                        pairCount++;
                        if (pairCount == pairFirst.length) {
                            return;
                        }
					}
				}
			}
		}
    }

    public void pickRandomPair(TileBoard board)
    {
        findPairs(board);

        pickFirst = -1;
        pickSecond = -1;

        if (pairCount <= 0) {
            return;
        }

        if (pairCount > pairFirst.length) {
            pairCount = pairFirst.length;
        }

        // Each listed pair is equally likely.
        int pickedIndex = randomInt(0, pairCount - 1);

        pickFirst = pairFirst[pickedIndex];
        pickSecond = pairSecond[pickedIndex];
    }
}
