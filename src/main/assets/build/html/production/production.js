// Work page: "#!/productionInfo/{1 view|2 share}/{productionId}/{userId|-1}/{lang}".
var productionInfo = {
    data: null,
    index: 0,
    load: function () {
        var r = page.route();
        page.post('recipe/recipe/productionInfo', {productionId: r[2], userId: page.userId(), language: r[4]}, function (d) {
            productionInfo.data = d;
            productionInfo.render();
        });
    },
    render: function () {
        var d = productionInfo.data, t = page.t, h = '';
        h += '<p class="row" onclick="productionInfo.user()"><img src="' + page.esc(page.img(d.headImage)) + '" width="32">' + page.esc(d.nickname) + '</p>';
        page.images(d.imageList).forEach(function (src, i) {
            h += '<img src="' + page.esc(src) + '" onclick="productionInfo.zoom(' + i + ')"' + (i === productionInfo.index ? ' class="current"' : '') + '>';
        });
        h += '<p>' + page.esc(d.content) + '</p><p class="gray">' + page.esc(d.createTime) + ' · ' + t('praise') + ' ' + (d.totalPraise || 0) + '</p>';
        h += page.button('productionInfo.praise()', t('praise')) + page.button('productionInfo.report()', t('report'));
        if (d.recipeId) {
            h += page.button('productionInfo.recipe()', t('recipe'));
        }
        if (page.userId() && page.userId() === String(d.userId)) {
            h += page.button('productionInfo.del()', t('del'));
        }
        page.show(h);
    },
    // the app closed the image viewer at this image: '{"currentIndex":n}'
    zoomImageEnd: function (json) {
        productionInfo.index = JSON.parse(json).currentIndex;
        productionInfo.render();
    },
    id: function () {
        return String(productionInfo.data.productionId);
    },
    zoom: function (i) {
        page.call('zoomImage', {imageList: page.images(productionInfo.data.imageList), currentIndex: i});
    },
    user: function () {
        page.call('userInfo', {userId: productionInfo.data.userId});
    },
    praise: function () {
        if (page.ok(page.call('addPraiseInfo', {objectId: productionInfo.id(), type: '2'}))) {
            productionInfo.load();
        }
    },
    report: function () {
        page.call('addInformInfo', {objectType: '3', objectId: productionInfo.id()});
    },
    recipe: function () {
        page.call('recipeInfo', {recipeId: String(productionInfo.data.recipeId)});
    },
    del: function () {
        page.call('deleteProductionInfo', {productionId: productionInfo.id()});
    }
};

productionInfo.load();
