// Recipe page: "#!/info/..." (summary) and "#!/setout/..." (ingredients for a number of servings).
var recipeInfo = {
    data: null,
    load: function () {
        var r = page.route();
        page.post('recipe/recipe/recipeInfo', {recipeId: r[2], userId: page.userId(), language: r[4]}, function (d) {
            recipeInfo.data = d;
            recipeInfo.render();
            page.call('setFavoriteView', {recipeId: String(d.recipeId), isFavorite: d.isFavorite, userGrade: d.userGrade});
        });
    },
    render: function () {
        var d = recipeInfo.data, t = page.t, h = '<h2>' + page.esc(d.title) + '</h2>';
        page.images(d.imageList).forEach(function (src, i) {
            h += '<img src="' + page.esc(src) + '" onclick="recipeInfo.zoom(' + i + ')">';
        });
        h += '<p class="row" onclick="recipeInfo.user()"><img src="' + page.esc(page.img(d.headImage)) + '" width="32">' + page.esc(d.nickname) + '</p>';
        h += '<p>' + page.esc(d.content) + '</p>';
        h += '<p class="gray">' + (d.grade || 0) + t('score') + ' · ' + t('praise') + ' ' + (d.totalPraise || 0) + '</p>';
        h += '<p>' + t('materials') + ': ' + page.esc((d.materialNameList || []).join(', ')) + '</p>';
        h += '<p>' + t('utensils') + ': ' + page.esc((d.utensilNameList || []).join(', ')) + '</p>';
        h += page.button('recipeInfo.praise()', t('praise')) + page.button('recipeInfo.grade()', t('rate')) + page.button('recipeInfo.report()', t('report'));
        h += '<h3>' + t('works') + ' (' + (d.productionList || []).length + ')</h3>';
        (d.productionList || []).slice(0, 3).forEach(function (w, i) {
            h += '<div class="row" onclick="recipeInfo.work(' + i + ')">' + page.esc(w.content) + '</div>';
        });
        h += page.button('recipeInfo.works()', t('allWorks')) + page.button('recipeInfo.addWork()', t('upload'));
        h += '<h3>' + t('messages') + ' (' + (d.totalGuestbook || 0) + ')</h3>';
        h += page.button('recipeInfo.messages()', t('messages')) + page.button('recipeInfo.leave()', t('leave'));
        page.show(h);
    },
    // called by the app after a new message, work or praise elsewhere
    updateRecipeInfo: function (json) {
        recipeInfo.load();
    },
    id: function () {
        return String(recipeInfo.data.recipeId);
    },
    zoom: function (i) {
        page.call('zoomImage', {imageList: page.images(recipeInfo.data.imageList), currentIndex: i});
    },
    user: function () {
        page.call('userInfo', {userId: recipeInfo.data.userId});
    },
    praise: function () {
        if (page.ok(page.call('addPraiseInfo', {objectId: recipeInfo.id(), type: '1'}))) {
            recipeInfo.load();
        }
    },
    grade: function () {
        page.call('addRecipeGradeInfo', {recipeId: recipeInfo.id()});
    },
    report: function () {
        page.call('addInformInfo', {objectType: '2', objectId: recipeInfo.id()});
    },
    work: function (i) {
        page.call('productionInfo', {productionId: recipeInfo.data.productionList[i].productionId});
    },
    works: function () {
        page.call('listProductionInfo', {recipeId: recipeInfo.id()});
    },
    addWork: function () {
        page.call('addProductionInfo', {recipeId: recipeInfo.id()});
    },
    messages: function () {
        page.call('listGuestbookInfo', {recipeId: recipeInfo.id(), userId: recipeInfo.data.userId});
    },
    leave: function () {
        page.call('addGuestbookInfo', {recipeId: recipeInfo.id()});
    }
};

var setout = {
    data: null,
    unit: null,
    num: 0,
    load: function () {
        page.post('recipe/recipe/recipeSetoutInfo', {recipeId: page.route()[2], userId: page.userId()}, function (d) {
            setout.data = d;
            setout.num = d.totalPerson;
            setout.render();
            page.call('setFavoriteView', {recipeId: String(d.recipeId), personQuantity: d.totalPerson});
        });
    },
    // the app asks for ounces: unit is the label to show ("oz" or "盎司")
    init: function (unit) {
        setout.unit = unit;
        setout.render();
    },
    // the app changed the servings: '{"personQuantity":n}'
    reCaculate: function (json) {
        setout.num = JSON.parse(json).personQuantity;
        setout.render();
    },
    amount: function (m) {
        var v = parseFloat(m.weight) * setout.num / setout.data.totalPerson;
        if (isNaN(v)) {
            return page.esc(m.weight) + page.esc(m.unitName);
        }
        if (m.unit === '2' && setout.unit) {
            return Math.round(v * 0.35274) / 10 + setout.unit;
        }
        return Math.round(v * 10) / 10 + page.esc(m.unitName);
    },
    render: function () {
        var d = setout.data;
        if (!d) {
            return;
        }
        var h = '<h3>' + page.t('materials') + ' (' + setout.num + ' ' + page.t('persons') + ')</h3>';
        d.materialList.forEach(function (m) {
            h += '<div class="row">' + page.esc(m.name) + ' <b>' + setout.amount(m) + '</b></div>';
        });
        h += '<h3>' + page.t('utensils') + '</h3>';
        d.utensilList.forEach(function (u) {
            h += '<div class="row">' + page.esc(u.name) + '</div>';
        });
        page.show(h);
    }
};

if (page.route()[0] === 'setout') {
    setout.load();
} else {
    recipeInfo.load();
}
