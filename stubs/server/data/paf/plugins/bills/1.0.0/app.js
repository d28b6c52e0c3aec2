// The test bill plugin: a stand-in for a vendor plugin, calling the plugin board's pb_* commands.
var request = {};

document.addEventListener('deviceready', function () {
    navigator.notification.activityStart('加载中');
    request = JSON.parse(pb.get('pb_getBusinessParams') || '{}');
    document.getElementById('title').textContent = {water: '水费', electric: '电费', gas: '燃气费',
        phone: '话费充值', flow: '流量充值', oil: '加油卡'}[request.dest] || '生活缴费';
    var account = pb.get('pb_getPluginCache', ['account']) || pb.get('pb_getDeviceId');
    document.getElementById('account').textContent = account;
    navigator.notification.activityStop();
});

function pickContact() {
    pb.call('pb_callNativeFunction', ['', 'AddressBook', '1', '', '', 'onContact']);
}

function onContact(result) {
    var picked = result.data.selectContact;
    pb.get('pb_setPluginCache', ['account', picked.mobile]);
    document.getElementById('contact').textContent = picked.name + ' ' + picked.mobile;
}

function pay() {
    pb.call('pb_openVariousCashier', [JSON.stringify({amount: '10.00', dest: request.dest}), 'onPaid', 'bill']);
}

function onPaid(result) {
    var status = JSON.parse(result).status;
    document.getElementById('result').textContent = status;
    pb.call('pb_toast', [status === 'paid' ? '缴费成功' : '未支付', '1']);
}

function openHelp() {
    pb.call('pb_openWebView', [location.href.replace('index.html', 'help.html'), '', '缴费说明', '', 1, '{}', 0]);
}

function done() {
    pb.call('pb_onPluginCallback', [JSON.stringify({resultCode: '0000', resultMsg: document.getElementById('result').textContent})]);
}
