/*
 * Carries one parsed arithmetic example as drawable resource ids: the digits left of the operator,
 * the digits right of it, the operator's image and a result list.
 * NumberUtils.convertResultNumberIntoNumber fills the first three and leaves the result list null,
 * and the setters let callers fill or replace any part later.
 */
package com.dalrivio.android.data.numbers;

import java.util.List;

public class NumberHolder {

    List<Integer> leftNumberImages;
    List<Integer> rightNumberImages;
    Integer operator;
    List<Integer> resultNumbers;

    /**
     * Stores the given list references as they are, so later changes to those lists show through
     * the getters.
     */
    public NumberHolder(List<Integer> leftNumberImages, List<Integer> rightNumberImages, Integer operator, List<Integer> resultNumbers) {
        this.leftNumberImages = leftNumberImages;
        this.rightNumberImages = rightNumberImages;
        this.operator = operator;
        this.resultNumbers = resultNumbers;
    }

    public List<Integer> getLeftNumberImages() {
        return leftNumberImages;
    }

    public void setLeftNumberImages(List<Integer> leftNumberImages) {
        this.leftNumberImages = leftNumberImages;
    }

    public List<Integer> getRightNumberImages() {
        return rightNumberImages;
    }

    public void setRightNumberImages(List<Integer> rightNumberImages) {
        this.rightNumberImages = rightNumberImages;
    }

    public Integer getOperator() {
        return operator;
    }

    public void setOperator(Integer operator) {
        this.operator = operator;
    }

    public List<Integer> getResultNumbers() {
        return resultNumbers;
    }

    public void setResultNumbers(List<Integer> resultNumbers) {
        this.resultNumbers = resultNumbers;
    }

}
