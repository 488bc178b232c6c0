package cn.com.broadlink.unify.base.mvp;

/** A screen (or part of one) that a presenter drives. */
public interface IBaseMvpView {
}
