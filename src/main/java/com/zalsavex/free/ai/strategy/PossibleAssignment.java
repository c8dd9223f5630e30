package com.zalsavex.free.ai.strategy;

import com.zalsavex.free.common.SpriteObject;

/**
 * A possible assignment of a task doer to a task, scored by the task's priority over the distance.
 */
public class PossibleAssignment implements Comparable<PossibleAssignment> {
    /**
     * Declared but never assigned; the constructor stores the distance only in a local variable.
     */
    float distance;
    final Task<?extends SpriteObject<?>> task;
    final TaskDoer possibleTaskDoer;
    final Float score;

    public PossibleAssignment(TaskDoer taskDoer, Task<?extends SpriteObject<?>> task) {
        this.possibleTaskDoer = taskDoer;
        this.task = task;
        float distance = taskDoer.distanceTo(task.objective);
        // An exact zero becomes 0.001, so priority 5 on top of the objective scores 5000.
        if (distance == 0) {
            // avoid division by zero
            distance = 0.001f;
        }
        score = (float) task.type.generalPriority / distance;
    }

    /**
     * @return was the assignment successful
     */
    public boolean assign() {
        return task.assign(possibleTaskDoer);
    }

    @Override
    public int compareTo(PossibleAssignment another) {
        // descending order
        return another.score.compareTo(score);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PossibleAssignment ");
        sb.append("task=").append(task);
        sb.append(", ").append("possibleTaskDoer=").append(possibleTaskDoer);
        sb.append(", ").append("score=").append(score);
        return sb.toString();
    }
}
