/*
 * Binds parking bay rows in a RecyclerView. Each ParkingItem, with its optional ParkingSession,
 * drives one row's status text, cover overlays, plate label, device icon and a set of badge icons.
 * ParkingViewHolder.bind calls the update methods in a fixed order: updateDeviceType sets the
 * holder's hasVideo flag, which updateTargetIcon reads next, and updateIconSize runs last because
 * it depends on the visibility the others set. The holder is an inner class, so every holder reads
 * the adapter's twoColumn flag and devices list at bind time. Changing either one reaches a row
 * only when that row is bound again.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingItem;
import app.parking.data.ParkingSession;
import app.parking.data.ParkingTag;
import app.parking.data.ReasonItem;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;

import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class ParkingListAdapter extends BaseListAdapter<ParkingItem> {

    /**
     * Read by each holder on every bind. setTwoColumn triggers no refresh, so rows already on
     * screen keep their layout until they are rebound.
     */
    public boolean twoColumn = false;
    /**
     * Matched by device id in updateDeviceType. While this is null or empty, every row hides its
     * device icon and hasVideo stays false.
     */
    public List<ReasonItem> devices;

    /**
     * Returns the raw size, which replaces the base class's extra empty row. An empty list
     * therefore shows zero rows, and the type 100 empty view is never requested.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * viewType is ignored because any row that exists here is an item row. A null parent yields a
     * null holder.
     */
    @Override
    public ParkingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_manage_list, parent, false);
        return new ParkingViewHolder(view);
    }

    public void setTwoColumn(boolean twoColumn) {
        this.twoColumn = twoColumn;
    }

    /**
     * Looks the item up by adapter position and hands it to the holder's bind. Holders of any
     * other type are left untouched.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof ParkingViewHolder) {
            ParkingViewHolder viewHolder = (ParkingViewHolder) holder;
            ParkingItem item = items.get(position);
            viewHolder.bind(item);
        }
    }

    /**
     * Declared non-static so that bind and its helpers can read the adapter's twoColumn and
     * devices fields.
     */
    public class ParkingViewHolder extends RecyclerView.ViewHolder {

        public View freeBg;
        public ImageView forbidTime;
        public ImageView coverUp;
        public ImageView vip;
        public View newTip;
        public ImageView whiteList;
        public ImageView blackList;
        public ImageView noTicket;
        public ImageView verified;
        public ImageView noPicEvidence;
        public ImageView parkingState;
        public ImageView hand;
        public TextView tip;
        public TextView carNumber;
        public ImageView print;
        public ImageView paidNotOut;
        public ImageView unpaid;
        public TextView carportNumber;
        public LinearLayout carportNumberLayout;
        public TextView confidence;
        public TextView carportStatus;
        public ImageView newCar;
        public ImageView plateBind;
        public LinearLayout coverLayout;
        public TextView coverTip;
        public ImageView notice;
        public LinearLayout forbiddenCover;
        public ImageView deviceType;

        /**
         * Built lazily by collectIconViews on the first updateIconSize call that needs it. It
         * stays null until a row is bound in two-column mode.
         */
        public ImageView[] iconViews;

        /**
         * This is reset to false by updateDeviceType on every bind and set true only when a listed
         * video-type device matches; it is read by updateTargetIcon.
         */
        public boolean hasVideo = false;

        /**
         * Looks up every child view once. Each bind then only changes these views, so a recycled
         * holder carries the previous row's state unless an update method overwrites it.
         */
        public ParkingViewHolder(View view) {
            super(view);

            freeBg = view.findViewById(R.id.v_freebg);
            parkingState = view.findViewById(R.id.iv_parking_state);
            newTip = view.findViewById(R.id.v_new_tip);
            vip = view.findViewById(R.id.iv_vip);

            whiteList = view.findViewById(R.id.iv_white_list);
            blackList = view.findViewById(R.id.iv_black_list);
            noTicket = view.findViewById(R.id.iv_no_ticket);
            noPicEvidence = view.findViewById(R.id.iv_no_pic_evidence);

            verified = view.findViewById(R.id.iv_verified);
            forbidTime = view.findViewById(R.id.iv_forbid_time);
            plateBind = view.findViewById(R.id.iv_plate_bind);
            unpaid = view.findViewById(R.id.iv_unpaid);// 未支付图标
            print = view.findViewById(R.id.iv_print); // 打印图标
            newCar = view.findViewById(R.id.iv_new_car);
            hand = view.findViewById(R.id.iv_hand);
            coverUp = view.findViewById(R.id.iv_coverup);

            tip = view.findViewById(R.id.tv_tip);
            carNumber = view.findViewById(R.id.tv_car_number);
            paidNotOut = view.findViewById(R.id.iv_paid_not_out);

            carportNumberLayout = view.findViewById(R.id.ll_carport_number);
            carportNumber = view.findViewById(R.id.tv_carport_number);

            confidence = view.findViewById(R.id.tv_confidence);

            carportStatus = view.findViewById(R.id.tv_carport_status);
            coverLayout = view.findViewById(R.id.ll_cover);
            coverTip = view.findViewById(R.id.tv_cover_tip);
            notice = view.findViewById(R.id.iv_notice);
            forbiddenCover = view.findViewById(R.id.ll_forbidden_cover);
            deviceType = view.findViewById(R.id.iv_device_type);
        }

        /**
         * Gathers the 13 badge icons that updateIconSize resizes. deviceType, parkingState and
         * notice are not included, so they keep the size set in the layout.
         */
        public final void collectIconViews() {
            iconViews = new ImageView[13];
            iconViews[0] = vip;
            iconViews[1] = hand;
            iconViews[2] = coverUp;
            iconViews[3] = newCar;
            iconViews[4] = print;
            iconViews[5] = unpaid;
            iconViews[6] = plateBind;
            iconViews[7] = forbidTime;
            iconViews[8] = verified;
            iconViews[9] = whiteList;
            iconViews[10] = blackList;
            iconViews[11] = noTicket;
            iconViews[12] = noPicEvidence;
        }

        /**
         * Every state-dependent view is written on each bind, because holders are recycled. A null
         * session means no session is attached, and each helper handles that by hiding its view or
         * falling back to the bay state icon.
         */
        public void bind(ParkingItem data) {
            if (data == null) {
                return;
            }

            // 泊位号
            ParkingSession session = data.getSession();

            carportNumber.setText(data.getCarportNumber());
            updateNewTip(session);
            updateVipBadge(session);
            updateHandIcon(session);

            // Hidden up front so that only the case 8 path through showTagInfo shows it; otherwise
            // a recycled row would keep a previous row's tip.
            tip.setVisibility(View.GONE);

            // The status text is set separately from the switch below, which decides the state
            // icon and the two covers.
            updateStatusText(data.getState(), data.isOnline());
            // 处理覆盖层逻辑
            switch (data.getState()) {
                // The no-car state icon is shown with the forbidden cover on top and the coloured
                // cover hidden.
                case 2:
                    updateStateIcon(false, session);
                    coverLayout.setVisibility(View.GONE);
                    forbiddenCover.setVisibility(View.VISIBLE);
                    break;

                // Shows the coloured cover with the bay number in its text, e.g. bay A12 gives
                // "泊位号 A12" and the second line below it. Case 4 differs only in the colour.
                case 3:
                    updateStateIcon(true, session);
                    coverLayout.setVisibility(View.VISIBLE);
                    coverLayout.setBackgroundColor(itemView.getResources().getColor(R.color.color_e2a049_75));
                    coverTip.setText(String.format("泊位号 %s\n有车辆驶入", data.getCarportNumber()));
                    forbiddenCover.setVisibility(View.GONE);
                    break;

                case 4:
                    updateStateIcon(true, session);
                    coverLayout.setVisibility(View.VISIBLE);
                    coverLayout.setBackgroundColor(itemView.getResources().getColor(R.color.color_dd3635_75));
                    coverTip.setText(String.format("泊位号 %s\n有车辆驶入", data.getCarportNumber()));
                    forbiddenCover.setVisibility(View.GONE);
                    break;

                // coverTip text is written here while coverLayout stays hidden, so nothing of it
                // shows for this state.
                case 6:
                    updateStateIcon(true, session);
                    coverLayout.setVisibility(View.GONE);
                    coverTip.setText(String.format("泊位号 %s\n有车辆超时", data.getCarportNumber()));
                    forbiddenCover.setVisibility(View.GONE);
                    break;

                // These states show the have-car icon, or the plate, with both covers hidden.
                case 1:
                case 5:
                case 7:
                case 9:
                    updateStateIcon(true, session);
                    coverLayout.setVisibility(View.GONE);
                    forbiddenCover.setVisibility(View.GONE);
                    break;

                // This case shows the have-car state icon with both covers hidden. Only a row with
                // no session but a tag gets its label, through showTagInfo.
                case 8:
                    updateStateIcon(true, session);
                    coverLayout.setVisibility(View.GONE);
                    forbiddenCover.setVisibility(View.GONE);
                    // 无会话时显示泊位标签信息
                    ParkingTag tag = data.getTag();
                    if (session == null && tag != null) {
                        showTagInfo(tag);
                    }
                    break;

                // Covers state 0 and any unlisted value: the no-car icon with both covers hidden.
                default:
                    updateStateIcon(false, session);
                    coverLayout.setVisibility(View.GONE);
                    forbiddenCover.setVisibility(View.GONE);
                    break;
            }
            // Stores the bound item on the row view; each rebind replaces it.
            itemView.setTag(data);

            // 处理向两列排布的逻辑
            if (twoColumn) {
                // Two columns: the bay number is no longer pinned to the parent's right edge. The
                // status is centred against the bay number, between its top and bottom with 5dp
                // margins, and placed to the left of deviceType.
                final ConstraintLayout.LayoutParams carportLayoutParams = (ConstraintLayout.LayoutParams) carportNumberLayout.getLayoutParams();
                carportLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                carportNumberLayout.setLayoutParams(carportLayoutParams);

                ConstraintLayout.LayoutParams statusLayoutParams = (ConstraintLayout.LayoutParams) carportStatus.getLayoutParams();
                statusLayoutParams.topToTop = carportNumberLayout.getId();
                statusLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                statusLayoutParams.topMargin = (int) DensityUtil.dpToPx(5);
                statusLayoutParams.bottomToBottom = carportNumberLayout.getId();
                statusLayoutParams.bottomMargin = (int) DensityUtil.dpToPx(5);
                statusLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                statusLayoutParams.rightToLeft = deviceType.getId();
                carportStatus.setLayoutParams(statusLayoutParams);
            } else {
                // One column: the bay number is pinned to the parent's right, and the status sits
                // below it, aligned to the parent's left, with a 5dp bottom margin.
                final ConstraintLayout.LayoutParams carportLayoutParams = (ConstraintLayout.LayoutParams) carportNumberLayout.getLayoutParams();
                carportLayoutParams.rightToRight = 0;
                carportNumberLayout.setLayoutParams(carportLayoutParams);

                ConstraintLayout.LayoutParams statusLayoutParams = (ConstraintLayout.LayoutParams) carportStatus.getLayoutParams();
                statusLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                statusLayoutParams.topMargin = 0;
                statusLayoutParams.topToBottom = carportNumberLayout.getId();
                statusLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                statusLayoutParams.bottomMargin = (int) DensityUtil.dpToPx(5);
                statusLayoutParams.leftToLeft = 0;
                statusLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                carportStatus.setLayoutParams(statusLayoutParams);
            }

            // 处理图标显示
            updateDeviceType(data);
            updateTargetIcon(session);
            updateForbidTime(data);
            updatePlateBindIcon(session);
            updateCoverUp(data);
            updateUnpaidIcon(session);
            updatePrintIcon(session);
            updateNewCarIcon(session);
            updateFreeBg(session);
            updatePaidNotOut(session);
            updateNoTicket(session);
            updateWhiteList(session);
            updateBlackList(session);
            updateConfidence(session);
            updateNoPicEvidence(session);

            // The notice icon is the only view here driven by isNoticeHidden.
            notice.setVisibility(data.isNoticeHidden() ? View.GONE : View.VISIBLE);

            // Runs last because it checks the visibility that the calls above have just set.
            updateIconSize(twoColumn);
        }

        /**
         * In one-column mode nothing is resized until the array exists. Once any two-column bind
         * has built it, later binds resize visible badges in either mode. Example: a two-column
         * bind sets visible badges to the pixel size of 25dp; a later one-column bind sets them to
         * that of 20dp. A badge hidden during a bind keeps its old size until a later bind finds
         * it visible.
         */
        public final void updateIconSize(boolean twoColumn) {
            if (twoColumn == false && iconViews == null) {
                return;
            }

            if (iconViews == null) {
                collectIconViews();
            }

            for (ImageView imageView : iconViews) {
                if (imageView.getVisibility() == View.VISIBLE) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = (int) DensityUtil.dpToPx(twoColumn ? 25 : 20);
                    layoutParams.height = (int) DensityUtil.dpToPx(twoColumn ? 25 : 20);
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * The background comes from StringUtils.plateColorDrawable. Types 4 and 6 get dark text
         * and every other type white text. Type 5 then overrides the background with a drawable
         * chosen by column mode. Callers pass session.getFreeMinutes() or tag.getState() as the
         * type.
         */
        public final void updateCarNumberStyle(int plateColorType) {
            // 根据颜色变化背景图片
            carNumber.setBackgroundResource(StringUtils.plateColorDrawable(plateColorType));
            if (plateColorType == 4 || plateColorType == 6) {
                carNumber.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else {
                carNumber.setTextColor(itemView.getResources().getColor(R.color.white));
            }

            if (plateColorType == 5) {
                carNumber.setBackgroundResource(twoColumn ? R.drawable.yellow_green_block_bg_two_column : R.drawable.yellow_green_block_bg_three_column);
            }
        }

        /**
         * Visible only for a non-null session whose isPending is true.
         */
        public final void updateHandIcon(ParkingSession session) {
            if (session == null) {
                hand.setVisibility(View.GONE);
            } else if (session.isPending()) {
                hand.setVisibility(View.VISIBLE);
            } else {
                hand.setVisibility(View.GONE);
            }
        }

        /**
         * A coupon number of "2" hides the icon whatever isHasCoupon says. "0" with a coupon shows
         * vip_icon, and "1" without one shows no_vip_icon. Any other pairing hides it; e.g.
         * isHasCoupon true with "1" is hidden.
         */
        public final void updatePlateBindIcon(ParkingSession session) {
            if (session == null || "2".equals(session.getCouponNo())) {
                plateBind.setVisibility(View.GONE);
            } else if (session.isHasCoupon() && "0".equals(session.getCouponNo())) {
                plateBind.setVisibility(View.VISIBLE);
                plateBind.setImageResource(R.drawable.vip_icon);
            } else if (!session.isHasCoupon() && "1".equals(session.getCouponNo())) {
                plateBind.setVisibility(View.VISIBLE);
                plateBind.setImageResource(R.drawable.no_vip_icon);
            } else {
                plateBind.setVisibility(View.GONE);
            }
        }

        /**
         * Shown only when the row has a matched device that set hasVideo. An empty entry time with
         * remark "W" shows target. Otherwise, if isAutoPay is false, the icon shows no_target when
         * cancelled and is hidden when not. When isAutoPay is true, it shows target only if the
         * session is exempt.
         */
        public final void updateTargetIcon(ParkingSession session) {
            if (session == null || !hasVideo) {
                verified.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(session.getEntryTime()) && TextUtils.isEmpty(session.getEntryTime()) && "W".equals(session.getRemark())) {
                verified.setVisibility(View.VISIBLE);
                verified.setImageResource(R.drawable.target);
            } else if (!session.isAutoPay()) {
                if (session.isCancelled()) {
                    verified.setVisibility(View.VISIBLE);
                    verified.setImageResource(R.drawable.no_target);
                } else {
                    verified.setVisibility(View.GONE);
                }
            } else if (session.isExempt()) {
                verified.setVisibility(View.VISIBLE);
                verified.setImageResource(R.drawable.target);
            } else {
                verified.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only for a non-null session with isVip true.
         */
        public final void updateVipBadge(ParkingSession session) {
            if (session == null || !session.isVip()) {
                vip.setVisibility(View.GONE);
            } else {
                vip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Visible only when the session exists and isSettled is true.
         */
        public final void updateNewCarIcon(ParkingSession session) {
            if (session == null) {
                newCar.setVisibility(View.GONE);
            } else if (!session.isSettled()) {
                newCar.setVisibility(View.GONE);
            } else {
                newCar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Needs both isPaid and isReviewed; either one alone hides the tip.
         */
        public final void updateNewTip(ParkingSession session) {
            if(session == null){
                newTip.setVisibility(View.GONE);
            }else if (session.isPaid()&&session.isReviewed()) {
                newTip.setVisibility(View.VISIBLE);
            } else {
                newTip.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isValid is true.
         */
        public final void updateNoPicEvidence(ParkingSession session) {
            if (session == null) {
                noPicEvidence.setVisibility(View.GONE);
            } else if (session.isValid()) {
                noPicEvidence.setVisibility(View.VISIBLE);
            } else {
                noPicEvidence.setVisibility(View.GONE);
            }
        }

        /**
         * Needs isClosed plus either a non-empty entry time or a remark other than "W". So a
         * closed session with empty entry time and remark "W", which updateStateIcon labels 无牌车,
         * keeps this icon hidden.
         */
        public final void updateNoTicket(ParkingSession session) {
            if (session == null) {
                noTicket.setVisibility(View.GONE);
            } else if (session.isClosed() && (!TextUtils.isEmpty(session.getEntryTime()) || !"W".equals(session.getRemark()))) {
                noTicket.setVisibility(View.VISIBLE);
            } else {
                noTicket.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isPrinted is true.
         */
        public final void updatePaidNotOut(ParkingSession session) {
            if (session == null) {
                paidNotOut.setVisibility(View.GONE);
            } else if (session.isPrinted()) {
                paidNotOut.setVisibility(View.VISIBLE);
            } else {
                paidNotOut.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isRefunded is true.
         */
        public final void updatePrintIcon(ParkingSession session) {
            if (session == null) {
                print.setVisibility(View.GONE);
            } else if (session.isRefunded()) {
                print.setVisibility(View.VISIBLE);
            } else {
                print.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isOvertime is true.
         */
        public final void updateUnpaidIcon(ParkingSession session) {
            if (session == null) {
                unpaid.setVisibility(View.GONE);
            } else if (session.isOvertime()) {
                unpaid.setVisibility(View.VISIBLE);
            } else {
                unpaid.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isInside is true.
         */
        public final void updateWhiteList(ParkingSession session) {
            if (session == null) {
                whiteList.setVisibility(View.GONE);
            } else if (session.isInside()) {
                whiteList.setVisibility(View.VISIBLE);
            } else {
                whiteList.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the item, not the session, so it has no null check; bind returns early on a null
         * item before reaching this.
         */
        public final void updateForbidTime(ParkingItem item) {
            forbidTime.setVisibility(item.isForbidTime() ? View.VISIBLE : View.GONE);
        }

        /**
         * Visible only when the session exists and isLocked is true.
         */
        public final void updateFreeBg(ParkingSession session) {
            if (session == null) {
                freeBg.setVisibility(View.GONE);
            } else if (session.isLocked()) {
                freeBg.setVisibility(View.VISIBLE);
            } else {
                freeBg.setVisibility(View.GONE);
            }
        }

        /**
         * Like updateForbidTime, this depends on the item alone and not on whether a session
         * exists.
         */
        public final void updateCoverUp(ParkingItem item) {
            coverUp.setVisibility(item.isCoverUp() ? View.VISIBLE : View.GONE);
        }

        /**
         * The selected state marks the view as offline. When offline, every state shows the same
         * 离线 text in red. When online, each state has its own text and colour: states 5 and 8
         * share the text 已预付 but differ in colour, 1 and 9 share one entry, as do 3 and 4, and any
         * unlisted state falls to default.
         */
        public final void updateStatusText(int state, boolean isOnline) {
            carportStatus.setSelected(!isOnline);
            switch (state) {
                case 0:
                    if (isOnline) {
                        carportStatus.setText("空闲");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_777777));
                    } else {
                        showOffline();
                    }

                    break;

                case 2:
                    if (isOnline) {
                        carportStatus.setText("已禁用");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_777777));
                    } else {
                        showOffline();
                    }

                    break;

                case 7:
                    if (isOnline) {
                        carportStatus.setText("免单");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_9990e1));
                    } else {
                        showOffline();
                    }

                    break;

                case 8:
                    if (isOnline) {
                        carportStatus.setText("已预付");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_777777));
                    } else {
                        showOffline();
                    }

                    break;

                case 1:
                case 9:
                    if (isOnline) {
                        carportStatus.setText("计费中");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_19b955));
                    } else {
                        showOffline();
                    }

                    break;

                case 5:
                    if (isOnline) {
                        carportStatus.setText("已预付");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_0d91ef));
                    } else {
                        showOffline();
                    }

                    break;

                case 6:
                    if (isOnline) {
                        carportStatus.setText("超时");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_e2a049));
                    } else {
                        showOffline();
                    }

                    break;

                case 3:
                case 4:
                    if (isOnline) {
                        carportStatus.setText("未登记");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
                    } else {
                        showOffline();
                    }

                    break;

                default:
                    if (isOnline) {
                        carportStatus.setText("未知状态");
                        carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_9990e1));
                    } else {
                        showOffline();
                    }

                    break;
            }
        }

        /**
         * Shared offline label written by every branch of updateStatusText when the bay is not
         * online.
         */
        public final void showOffline() {
            carportStatus.setText("离线");
            carportStatus.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
        }

        /**
         * Zero and above are shown as a percentage, e.g. 85 becomes "85%" because "%%" prints a
         * literal percent sign. A negative value or a missing session hides the view.
         */
        public final void updateConfidence(ParkingSession session) {
            if (session != null && session.getStayCount() >= 0) {
                confidence.setVisibility(View.VISIBLE);
                confidence.setText(String.format(Locale.CHINA, "%d%%", session.getStayCount()));
            } else {
                confidence.setVisibility(View.GONE);
            }
        }

        /**
         * Scans the whole list without stopping, so when several entries share the device id, the
         * last one with a known type decides the icon and hasVideo. hasVideo is set true for
         * gwspz, dwspz and lyj, and false for parkinglock and dc. If no entry with a known type
         * matches, the icon is hidden.
         */
        public final void updateDeviceType(ParkingItem data) {

            String deviceId = data.getDeviceId();
            hasVideo = false;

            // An empty device id, or a null or empty device list, hides the icon and leaves
            // hasVideo false.
            if (!TextUtils.isEmpty(deviceId) && devices != null && devices.size() != 0) {

                boolean hasDevice = false;

                for (ReasonItem notifyItem : devices) {
                    if (deviceId.equals(notifyItem.getDeviceId())) {

                        // 根据设备类型显示对应图标
                        switch (notifyItem.getDeviceType()) {
                            case "gwspz":// 高位视频
                                deviceType.setVisibility(View.VISIBLE);
                                deviceType.setImageResource(R.drawable.device_video_high_icon);
                                hasVideo = true;
                                hasDevice = true;
                                break;

                            case "dwspz":// 低位视频
                                deviceType.setVisibility(View.VISIBLE);
                                deviceType.setImageResource(R.drawable.device_video_low_icon);
                                hasVideo = true;
                                hasDevice = true;
                                break;

                            case "lyj":// 路缘检测器
                                deviceType.setVisibility(View.VISIBLE);
                                deviceType.setImageResource(R.drawable.device_curbstone_icon);
                                hasVideo = true;
                                hasDevice = true;
                                break;

                            case "parkinglock":// 地锁
                                deviceType.setVisibility(View.VISIBLE);
                                deviceType.setImageResource(R.drawable.device_parking_lock_icon);
                                hasVideo = false;
                                hasDevice = true;
                                break;

                            case "dc":// 地磁类型
                                deviceType.setVisibility(View.VISIBLE);
                                deviceType.setImageResource(R.drawable.device_geomagnetic_icon);
                                hasVideo = false;
                                hasDevice = true;
                                break;
                        }
                    }
                }

                if (!hasDevice) {
                    deviceType.setVisibility(View.GONE);
                }

            } else {
                deviceType.setVisibility(View.GONE);
            }
        }

        /**
         * With no session, the icon chosen by hasCar is shown and the plate hidden. A non-empty
         * entry time is shown as the plate text, styled by getFreeMinutes. Failing that, remark
         * "W" shows 无牌车 in white on a black block. Anything else falls back to the state icon.
         */
        public final void updateStateIcon(boolean hasCar, ParkingSession session) {
            if (session == null) {
                parkingState.setVisibility(View.VISIBLE);
                parkingState.setImageResource(hasCar ? R.drawable.parking_state_have_car_icon : R.drawable.parking_state_no_car_icon);
                carNumber.setVisibility(View.GONE);
                return;
            }

            if (!TextUtils.isEmpty(session.getEntryTime())) {
                parkingState.setVisibility(View.GONE);
                carNumber.setVisibility(View.VISIBLE);
                carNumber.setText(session.getEntryTime());
                updateCarNumberStyle(session.getFreeMinutes());
            }  else if (!TextUtils.isEmpty(session.getEntryTime())) {
                parkingState.setVisibility(View.GONE);
                carNumber.setVisibility(View.VISIBLE);
                carNumber.setText(session.getEntryTime());
                updateCarNumberStyle(session.getFreeMinutes());
            } else if ("W".equals(session.getRemark())) {
                parkingState.setVisibility(View.GONE);
                carNumber.setVisibility(View.VISIBLE);
                carNumber.setText("无牌车");
                carNumber.setTextColor(itemView.getResources().getColor(R.color.white));
                carNumber.setBackgroundResource(R.drawable.black_block_bg);
            } else {
                parkingState.setVisibility(View.VISIBLE);
                parkingState.setImageResource(hasCar ? R.drawable.parking_state_have_car_icon : R.drawable.parking_state_no_car_icon);
                carNumber.setVisibility(View.GONE);
            }
        }

        /**
         * Visible only when the session exists and isReserved is true.
         */
        public final void updateBlackList(ParkingSession session) {
            if (session == null) {
                blackList.setVisibility(View.GONE);
            } else if (session.isReserved()) {
                blackList.setVisibility(View.VISIBLE);
            } else {
                blackList.setVisibility(View.GONE);
            }
        }

        /**
         * Reached only from state 8 with no session. It overrides what updateStateIcon(true, null)
         * just did: the state icon is hidden and the tag's label takes the plate slot, styled by
         * the tag's state, with the tip shown.
         */
        public final void showTagInfo(ParkingTag tag) {
            tip.setVisibility(View.VISIBLE);
            parkingState.setVisibility(View.GONE);
            carNumber.setVisibility(View.VISIBLE);
            carNumber.setText(tag.getLabel());
            updateCarNumberStyle(tag.getState());
            coverLayout.setVisibility(View.GONE);
            forbiddenCover.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the adapter's live list field itself, as a raw List.
     */
    public static List getDevices(ParkingListAdapter parkingListAdapter) {
        return parkingListAdapter.devices;
    }

    /**
     * Reads the same flag that the holders use at bind time.
     */
    public static boolean isTwoColumn(ParkingListAdapter parkingListAdapter) {
        return parkingListAdapter.twoColumn;
    }

    /**
     * Keeps the given list as is and triggers no refresh. Rows pick it up only when they are
     * rebound, and later changes to the list are seen at those binds.
     */
    public void setDevices(List<ReasonItem> devices) {
        this.devices = devices;
    }
}
