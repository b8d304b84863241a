package com.weltario.happysport.net.req;

/**
 * Asks for the puzzle of a level: isNext asks for the one after checkpoint, with the cleared
 * level's award.
 */
public class QuestionCheckpointRequest {
    public long checkpoint;
    public boolean isNext;
}
