/*
 * Turns passenger domain objects and a user template into view models for the passenger list and
 * for the passenger and receipt edit forms. convertToViewModel decides, for one entry, whether its
 * data is complete and matches the template's ID types, and whether it is already or currently
 * selected. convertToEditViewModel and convertToEditReceiptViewModel build ordered lists of form
 * rows. changeToEName and changeToCName then swap the leading name rows of such a list between one
 * Chinese-name row and two English-name rows, which depends on that row order.
 */
package com.velralio.android.tickets.presentation.converter;

import android.text.InputType;
import android.text.TextUtils;

import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.StringUtils;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.UserTemplate;

import java.util.ArrayList;
import java.util.List;

public class PassengerConverter {

    /**
     * Builds one list row. isAddress chooses between the address checks and the passenger checks,
     * and userTemplate is read only in the passenger branch. selectPassenger and currPassenger set
     * the selection flags through Passenger.equals.
     */
    public static PassengerViewModel convertToViewModel(
            Passenger passenger, UserTemplate userTemplate, boolean isAddress,
            List<Passenger> selectPassenger, Passenger currPassenger) {

        boolean isNameCompleted = true;
        boolean isCNameCompleted = true;
        boolean isENameCompleted = true;

        PassengerViewModel viewModel = new PassengerViewModel();
        viewModel.passengerModel = passenger;
        viewModel.cName = passenger.cName;
        viewModel.eName = passenger.eName;
        // mobileType indexes PHONE_NUM_TYPE, so it must be 0 to 3. For example, mobileType 1 with
        // mobile 12345678 gives "+852  12345678".
        viewModel.mobile = PHONE_NUM_TYPE[passenger.mobileType] + "  " + passenger.mobile;
        if (isAddress) { //如果返回的是快递地址
            // An address entry is complete only when address, mobile and Chinese name are all
            // non-empty. It is always marked as matching, and the address is shown either way.
            if (TextUtils.isEmpty(passenger.address) || TextUtils.isEmpty(passenger.mobile) || TextUtils.isEmpty(passenger.cName)) {
                viewModel.idCardOrAddress = passenger.address;
                viewModel.isCompleted = false;
                viewModel.isMatch = true;
            } else {
                viewModel.idCardOrAddress = passenger.address;
                viewModel.isCompleted = true;
                viewModel.isMatch = true;
            }
            Log.d("passenger_debug", "passenger = " + passenger.toString() + "\n" + "currPassenger = " + currPassenger);
            viewModel.isCurrentSelected = passenger.equals(currPassenger);
        } else { //如果返回的类型是乘客


            List<UserTemplate.Item> idCards = userTemplate.getIdCardTypeList();
            List<UserTemplate.Item> passengerProperty = userTemplate.getItemList();

            //判断乘客基本信息的完整性
            for (UserTemplate.Item itemTemp : passengerProperty) {
                // The flags start true and only properties listed in the template can clear them.
                // name needs either name filled, cName and eName each need their own field, and
                // mobile and email are not checked.
                switch (itemTemp.getType()) {
                    case PassengerProperty.name:
                        if (TextUtils.isEmpty(passenger.cName) && TextUtils.isEmpty(passenger.eName)) {
                            isNameCompleted = false;
                        } else {
                            isNameCompleted = true;
                        }
                        break;
                    case PassengerProperty.cName:
                        if (TextUtils.isEmpty(passenger.cName)) {
                            isCNameCompleted = false;
                        }
                        break;
                    case PassengerProperty.eName:
                        if (TextUtils.isEmpty(passenger.eName)) {
                            isENameCompleted = false;
                        }
                        break;
                    case PassengerProperty.mobile:
                        break;
                    case PassengerProperty.email:
                        break;
                }
            }

            // All three flags must hold. For example, a template listing cName and eName with only
            // cName filled gives false.
            boolean nameCompleted = (isNameCompleted && isCNameCompleted && isENameCompleted);

            // Without an ID type list, name completeness alone decides both isCompleted and
            // isMatch.
            if (idCards == null) {
                //没有证件号,证明只需验证乘客基本信息的完整性
                viewModel.isCompleted = nameCompleted;
                if (viewModel.isCompleted) {
                    viewModel.isMatch = true;
                } else {
                    viewModel.isMatch = false;
                }

            } else {
                //乘客证件信息的完整性
                if (!TextUtils.isEmpty(passenger.idCardNo)) {
                    // A filled ID number passes completeness on to the name check.
                    viewModel.isCompleted = nameCompleted;
                } else {
                    viewModel.isCompleted = false;
                }
                //乘客证件信息的匹配性&判断乘客信息的完整性
                if (viewModel.isCompleted) {
                    // isMatch becomes true only when the passenger's idCardType equals a listed
                    // type; otherwise it keeps its default false. An incomplete passenger gets
                    // neither the match check nor any idCardOrAddress text.
                    for (UserTemplate.Item idTemp : idCards) {
                        if (passenger.idCardType.equals(idTemp.getType())) {
                            viewModel.isMatch = true;
                            break;
                        }
                    }
                    // Identity cards are masked with hideIdCardNum and every other ID type with
                    // hideOtherIdCardNum.
                    if ("身份证".equals(passenger.idCardName)) {
                        viewModel.idCardOrAddress = passenger.idCardName + ":  " + StringUtils.hideIdCardNum(passenger.idCardNo);
                    } else {
                        viewModel.idCardOrAddress = passenger.idCardName + ":  " + StringUtils.hideOtherIdCardNum(passenger.idCardNo);
                    }
                }
            }

            // A null selection list leaves isAlreadySelected at false.
            if (selectPassenger != null) {
                viewModel.isAlreadySelected = selectPassenger.contains(passenger);
            }
            viewModel.isCurrentSelected = passenger.equals(currPassenger);
        }
        return viewModel;
    }

    /**
     * Adds form rows in the template's property order, and returns an empty list when userTemplate
     * is null. name gives one Chinese-name row with an arrow and cName one without, while eName
     * gives two rows, last name then first name. mobile gives one phone row and email adds
     * nothing. An ID row goes last when at least one ID type is listed.
     */
    public static List<EditViewModel> convertToEditViewModel(UserTemplate userTemplate, Passenger passenger) {

        List<EditViewModel> models = new ArrayList<>();
        if (userTemplate != null) {
            List<UserTemplate.Item> passengerProperty = userTemplate.getItemList();
            List<UserTemplate.Item> idCardList = userTemplate.getIdCardTypeList();
            for (UserTemplate.Item item : passengerProperty) {
                switch (item.getType()) {
                    case PassengerProperty.name:
                        EditViewModel viewModel = new EditViewModel();
                        viewModel.viewType = EditViewType.TYPE_CN_NAME;
                        viewModel.text = "姓名";
                        viewModel.inputType = InputType.TYPE_CLASS_TEXT;
                        viewModel.isShowArrow = true;
                        viewModel.isShowRightClickView = false;
                        models.add(viewModel);
                        break;

                    case PassengerProperty.cName:
                        EditViewModel viewModelcNmae = new EditViewModel();
                        viewModelcNmae.viewType = EditViewType.TYPE_CN_NAME;
                        viewModelcNmae.text = "姓名(中文)";
                        viewModelcNmae.inputType = InputType.TYPE_CLASS_TEXT;
                        viewModelcNmae.isShowArrow = false;
                        viewModelcNmae.isShowRightClickView = false;
                        models.add(viewModelcNmae);
                        break;

                    case PassengerProperty.eName:
                        EditViewModel viewModelFirstName = new EditViewModel();
                        viewModelFirstName.viewType = EditViewType.TYPE_LAST_NAME;
                        viewModelFirstName.text = "姓(英文)";
                        viewModelFirstName.inputType = 16;
                        viewModelFirstName.isShowArrow = false;
                        viewModelFirstName.isShowRightClickView = false;
                        models.add(viewModelFirstName);

                        EditViewModel viewModelLastName = new EditViewModel();
                        viewModelLastName.viewType = EditViewType.TYPE_FIRST_NAME;
                        viewModelLastName.text = "名(英文)";
                        viewModelLastName.inputType = 16;
                        viewModelLastName.isShowArrow = false;
                        viewModelLastName.isShowRightClickView = false;
                        models.add(viewModelLastName);
                        break;

                    case PassengerProperty.mobile:
                        EditViewModel viewModelMobile = new EditViewModel();
                        viewModelMobile.viewType = EditViewType.TYPE_MOBILE;
                        viewModelMobile.text = "中国大陆+86";
                        viewModelMobile.inputType = InputType.TYPE_CLASS_PHONE;
                        viewModelMobile.isShowArrow = false;
                        viewModelMobile.isShowRightClickView = true;
                        models.add(viewModelMobile);
                        break;

                    case PassengerProperty.email:
                        break;
                }
            }

            if (idCardList != null && idCardList.size() > 0) {
                EditViewModel idCardModel = new EditViewModel();
                idCardModel.viewType = EditViewType.TYPE_ID_CARD;
                // Shows the passenger's own ID type name, or the first listed type when it has
                // none, so passenger must be non-null here. The arrow appears only when there is
                // more than one type to choose from.
                idCardModel.text = TextUtils.isEmpty(passenger.idCardName) ? idCardList.get(0).getName() : passenger.idCardName;
                idCardModel.inputType = 16;
                idCardModel.isShowArrow = idCardList.size() > 1;
                idCardModel.isShowRightClickView = false;
                models.add(idCardModel);
            }
        }


        return models;
    }

    /**
     * Builds the receipt form as three fixed rows, name, phone and address, with no template
     * involved.
     */
    public static List<EditViewModel> convertToEditReceiptViewModel() {

        List<EditViewModel> models = new ArrayList<>();
        EditViewModel viewModel = new EditViewModel();
        viewModel.viewType = EditViewType.TYPE_CN_NAME;
        viewModel.text = "姓名";
        viewModel.inputType = InputType.TYPE_CLASS_TEXT;
        viewModel.isShowArrow = false;
        viewModel.isShowRightClickView = false;
        models.add(viewModel);

        EditViewModel viewModelMobile = new EditViewModel();
        viewModelMobile.viewType = EditViewType.TYPE_MOBILE;
        viewModelMobile.text = "中国大陆+86";
        viewModelMobile.inputType = InputType.TYPE_CLASS_PHONE;
        viewModelMobile.isShowArrow = false;
        viewModelMobile.isShowRightClickView = true;
        models.add(viewModelMobile);

        EditViewModel viewModelReceipt = new EditViewModel();
        viewModelReceipt.viewType = EditViewType.TYPE_ADDRESS;
        viewModelReceipt.text = "地址";
        viewModelReceipt.inputType = InputType.TYPE_CLASS_TEXT;
        viewModelReceipt.isShowArrow = false;
        viewModelReceipt.isShowRightClickView = false;
        models.add(viewModelReceipt);


        return models;
    }

    /**
     * Replaces the first row of oldModels with an English last-name row and a first-name row and
     * keeps the rest. For example, [name, mobile, id] becomes [last, first, mobile, id]. oldModels
     * needs at least one row or subList throws.
     */
    public static List<EditViewModel> changeToEName(List<EditViewModel> oldModels) {
        List<EditViewModel> newModels = new ArrayList<>();
        EditViewModel lastName = new EditViewModel();
        lastName.viewType = EditViewType.TYPE_LAST_NAME;
        lastName.text = "姓(英文)";
        lastName.inputType = 16;
        lastName.isShowArrow = true;
        lastName.isShowRightClickView = false;
        newModels.add(lastName);

        EditViewModel firstName = new EditViewModel();
        firstName.viewType = EditViewType.TYPE_FIRST_NAME;
        firstName.text = "名(英文)";
        firstName.inputType = 16;
        firstName.isShowArrow = false;
        firstName.isShowRightClickView = false;
        newModels.add(firstName);

        List<EditViewModel> models = oldModels.subList(1, oldModels.size());
        newModels.addAll(models);

        return newModels;
    }

    /**
     * Drops the first two rows, expected to be the English name pair, and puts a single
     * Chinese-name row first. For example, [last, first, mobile, id] becomes [name, mobile, id].
     * Fewer than two rows makes subList throw.
     */
    public static List<EditViewModel> changeToCName(List<EditViewModel> oldModels) {
        List<EditViewModel> newModels = new ArrayList<>();
        EditViewModel name = new EditViewModel();
        name.viewType = EditViewType.TYPE_CN_NAME;
        name.text = "姓名(中文)";
        name.inputType = InputType.TYPE_CLASS_TEXT;
        name.isShowArrow = true;
        name.isShowRightClickView = false;
        newModels.add(name);

        List<EditViewModel> models = oldModels.subList(2, oldModels.size());
        newModels.addAll(models);

        return newModels;
    }

    /**
     * isCompleted, isMatch and the selection flags default to false and are set only by the
     * branches of convertToViewModel.
     */
    public static class PassengerViewModel {

        public Passenger passengerModel;
        public String cName;
        public String eName;
        public String mobile;

        public String idCardOrAddress;

        public boolean isCompleted;
        public boolean isMatch;
        public boolean isAlreadySelected;
        public boolean isCurrentSelected;
    }

    /**
     * Indexed by Passenger.mobileType in convertToViewModel.
     */
    public static final String[] PHONE_NUM_TYPE = new String[]{
            "+86",
            "+852",
            "+853",
            "+886"
    };

    /**
     * Values compared with UserTemplate.Item.getType() to choose which checks and form rows apply.
     */
    interface PassengerProperty {
        String name = "name";
        String cName = "cName";
        String eName = "eName";
        String mobile = "mobile";
        String email = "email";
    }

    /**
     * viewType codes for EditViewModel rows. In the lists built here, a TYPE_LAST_NAME row always
     * comes directly before a TYPE_FIRST_NAME row.
     */
    public interface EditViewType {
        int TYPE_CN_NAME = 0;
        int TYPE_FIRST_NAME = 1;
        int TYPE_LAST_NAME = 2;
        int TYPE_MOBILE = 3;
        int TYPE_ADDRESS = 4;
        int TYPE_ID_CARD = 5;
    }

    /**
     * One form row: text is the label, inputType an Android InputType value, and the two flags
     * show or hide the arrow and the right-side click view.
     */
    public static class EditViewModel {

        public int viewType;
        public String text;
        public int inputType;
        public boolean isShowArrow;
        public boolean isShowRightClickView;
    }
}
