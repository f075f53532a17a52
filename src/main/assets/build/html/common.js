// Shared by the local pages: server address (the app's settings, window.chookrServer; else HttpUrl's defaults), routing,
// server calls, the window.chookr bridge.
var CHOOKR_API = window.chookrServer ? window.chookrServer.baseUrl() : 'http://app.sample-host.example/';
var CHOOKR_IMAGES = window.chookrServer ? window.chookrServer.imageUrl() : 'http://app.example/images/';
var page = {
    // "#!/info/1/42/7/ZH" gives ["info", "1", "42", "7", "ZH"]
    route: function () {
        return location.hash.replace(/^#!\//, '').split('/');
    },
    userId: function () {
        var id = page.route()[3];
        return id && id !== '-1' ? id : '';
    },
    post: function (path, params, done) {
        var x = new XMLHttpRequest();
        x.open('POST', CHOOKR_API + path);
        x.setRequestHeader('Content-Type', 'application/json');
        x.onload = function () {
            var r = JSON.parse(x.responseText);
            if (r.success) {
                done(r);
            } else {
                page.show('<p class="empty">' + page.esc(r.msg) + '</p>');
            }
        };
        x.onerror = function () {
            page.show('<p class="empty">' + page.t('error') + '</p>');
        };
        x.send(JSON.stringify(params));
    },
    // calls the app; the String methods give back the server's reply text
    call: function (name, data) {
        return window.chookr && window.chookr[name] ? window.chookr[name](JSON.stringify(data)) : null;
    },
    ok: function (reply) {
        return !!reply && JSON.parse(reply).success === true;
    },
    img: function (path) {
        return !path ? '' : /^https?:/.test(path) ? path : CHOOKR_IMAGES + path;
    },
    images: function (list) {
        return (typeof list === 'string' ? list.split(',') : list || []).filter(Boolean).map(page.img);
    },
    esc: function (s) {
        return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) {
            return '&#' + c.charCodeAt(0) + ';';
        });
    },
    show: function (html) {
        document.getElementById('app').innerHTML = html;
    },
    text: {
        ZH: {error: '网络错误', praise: '赞', report: '举报', rate: '评分', messages: '留言', leave: '我要留言', works: '作品', allWorks: '全部作品', upload: '上传作品',
            materials: '食材', utensils: '器具', persons: '人份', favorite: '收藏', unfavorite: '取消收藏', del: '删除', recipe: '查看食谱', score: '分'},
        ZH_HK: {error: '網絡錯誤', praise: '讚', report: '舉報', rate: '評分', messages: '留言', leave: '我要留言', works: '作品', allWorks: '全部作品', upload: '上傳作品',
            materials: '食材', utensils: '器具', persons: '人份', favorite: '收藏', unfavorite: '取消收藏', del: '刪除', recipe: '查看食譜', score: '分'},
        EN: {error: 'Network error', praise: 'Like', report: 'Report', rate: 'Rate', messages: 'Messages', leave: 'Leave a message', works: 'Works', allWorks: 'All works',
            upload: 'Upload a work', materials: 'Ingredients', utensils: 'Utensils', persons: 'servings', favorite: 'Favourite', unfavorite: 'Unfavourite', del: 'Delete',
            recipe: 'View recipe', score: ' pts'}
    },
    t: function (key) {
        return (page.text[page.route()[4]] || page.text.ZH)[key];
    },
    button: function (call, label) {
        return '<button onclick="' + call + '">' + label + '</button>';
    }
};
